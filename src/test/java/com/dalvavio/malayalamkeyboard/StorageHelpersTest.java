/*
 * Checks the app's small SQLite and preference stores against a fresh Robolectric application, so
 * every test starts with empty databases and default preferences.
 */
package com.dalvavio.malayalamkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void manglishMessagesAreInsertedListedAndDeletedByText() {
        ManglishDatabaseHelper helper = new ManglishDatabaseHelper(context);
        assertTrue(helper.getAllMessages().isEmpty());
        helper.insertMessage(new MessageItem("namaskaram"));
        helper.insertMessage(new MessageItem("sukhamano"));
        helper.insertMessage(new MessageItem("namaskaram"));

        List<MessageItem> all = helper.getAllMessages();
        assertEquals(3, all.size());
        // Rows come back in id order starting at 1: ids 1, 2 and 3 for the three inserts, so the
        // second row is the second insert.
        assertEquals(1, all.get(0).getId());
        assertEquals("sukhamano", all.get(1).getMessage());

        // Deleting matches on the message text, not the id, so both "namaskaram" rows go and only
        // id 2 stays.
        helper.deleteMessage(new MessageItem("namaskaram"));
        all = helper.getAllMessages();
        assertEquals(1, all.size());
        assertEquals("sukhamano", all.get(0).getMessage());
        assertEquals(2, all.get(0).getId());
    }

    @Test
    public void vtbMessagesHaveADatabaseOfTheirOwn() {
        new ManglishDatabaseHelper(context).insertMessage(new MessageItem("manglish"));
        VtbMessageDatabaseHelper helper = new VtbMessageDatabaseHelper(context);
        helper.insertMessage(new MessageItem("vtb"));

        List<MessageItem> all = helper.getAllMessages();
        assertEquals(1, all.size());
        assertEquals("vtb", all.get(0).getMessage());
        // The Manglish helper still holds its one row, so neither helper reads the other's table.
        assertEquals(1, new ManglishDatabaseHelper(context).getAllMessages().size());
    }

    @Test
    public void storedStickersAreListed() {
        StickerDatabaseHelper helper = new StickerDatabaseHelper(context);
        assertTrue(helper.getAllStickers().isEmpty());
        ContentValues row = new ContentValues();
        row.put("sticker", "smile.png");
        // The row goes straight through SQLite into table "sticker", column "sticker", as the test
        // uses no insert method of the helper.
        helper.getWritableDatabase().insert("sticker", null, row);

        List<StickerItem> all = helper.getAllStickers();
        assertEquals(1, all.size());
        assertEquals("smile.png", all.get(0).getSticker());
    }

    @Test
    public void firstLaunchHoldsUntilSetAndIsKeptAcrossInstances() {
        FirstLaunchPrefs prefs = new FirstLaunchPrefs(context);
        assertTrue(prefs.isFirstTimeLaunch());
        prefs.setFirstTimeLaunch(false);
        // A new instance reads the stored value, so the flag is persisted and not kept in the
        // object.
        assertFalse(new FirstLaunchPrefs(context).isFirstTimeLaunch());
    }
}
