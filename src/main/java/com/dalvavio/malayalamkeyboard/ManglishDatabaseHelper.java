/*
 * Keeps saved text messages in a local SQLite table of id and text. insertMessage adds a row,
 * deleteMessage removes rows by their text, and getAllMessages reads every row back as MessageItem
 * objects. The table is created on first open and rebuilt empty, losing its rows, when the version
 * number passed to the superclass rises.
 */
package com.dalvavio.malayalamkeyboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ManglishDatabaseHelper extends SQLiteOpenHelper{
    public ManglishDatabaseHelper(Context context) {
        super(context, "manglishManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // id INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted without an id gets the
        // next free number automatically.
        String CREATE_TABLE = "CREATE TABLE manglish(id INTEGER PRIMARY KEY,message TEXT)";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String DROP_TABLE = "DROP TABLE IF EXISTS manglish";
        db.execSQL(DROP_TABLE);
        onCreate(db);
    }

    void insertMessage(MessageItem messageItem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("message", messageItem.getMessage());
        db.insert("manglish", null, values);
        db.close(); // Closing database connection
    }
    /**
     * This matches on message text, not on id, so every row with the same text is deleted at once.
     */
    public void deleteMessage(MessageItem messageItem) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Deleting
        db.delete("manglish", "message = ?",
                new String[]{String.valueOf(messageItem.getMessage())});
        db.close();
    }
    public List<MessageItem> getAllMessages() {
        List<MessageItem> messageItems = new ArrayList<MessageItem>();
        // Select All Query
        String selectQuery = "SELECT  * FROM manglish";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MessageItem messageItem = new MessageItem();
                // SELECT * returns columns in table order, so index 0 is id and index 1 is
                // message. Reordering the CREATE TABLE columns would break this mapping.
                messageItem.setId(Integer.parseInt(cursor.getString(0)));
                messageItem.setMessage(cursor.getString(1));
                // Adding message to list
                messageItems.add(messageItem);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return message list
        return messageItems;
    }
}
