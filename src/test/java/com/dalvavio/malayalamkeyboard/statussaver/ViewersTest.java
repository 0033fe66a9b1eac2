/*
 * Runs the status saver's viewer screens, gallery adapter and save adapter under Robolectric and
 * checks what they show, log and hand on. Viewers get their media through the "imagepath" extra.
 * The two helpers idle the main looper so the toolbar menu exists, then fire its share action and
 * unwrap the intent given to the chooser. Analytics events reach the log through the
 * FirebaseAnalytics stub, so the tests read them back from ShadowLog.
 */
package com.dalvavio.malayalamkeyboard.statussaver;

import static com.dalvavio.malayalamkeyboard.statussaver.StatusFiles.rows;
import static com.dalvavio.malayalamkeyboard.statussaver.StatusFiles.storage;
import static com.dalvavio.malayalamkeyboard.statussaver.StatusFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.malayalamkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.statussaver.MediaGalleryAdapter;
import app.statussaver.MediaItem;
import app.statussaver.StatusSaveAdapter;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    /**
     * Idles the main looper first, so any posted menu setup has run before the item is looked up.
     * Returns null when the menu has no share item, which lets a test check that a viewer offers
     * no share.
     */
    private static MenuItem share(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_share);
    }

    /** Taps the toolbar's share action and returns what the chooser was given. */
    private static Intent shared(Activity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        // getNextStartedActivity pops the recorded intent, which should be a chooser holding the
        // real share intent under EXTRA_INTENT. If nothing was started it returns null and this
        // line throws.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void photoviewerShowsLogsAndSharesTheImage() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 40 by 30 JPEG is written so the viewer decodes actual pixels and the drawable's
        // size can be checked against it.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Passed as a Uri under "imagepath"; the share intent must carry this same Uri back as its
        // stream.
        Uri image = Uri.fromFile(write(storage("WSDownloader"), "a.jpg", jpeg.toByteArray()));
        Photoviewer viewer = Robolectric.buildActivity(Photoviewer.class,
                new Intent().putExtra("imagepath", image)).setup().get();
        assertEquals("Image Preview - Status Saver", viewer.getSupportActionBar().getTitle());
        // The stub logs the event name, then the params, so the first message under its tag starts
        // with the event name.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("MK_S_Image_Preview"));
        // A 40 by 30 intrinsic size shows that the file's own image reached the ImageView.
        Drawable shown = ((ImageView) viewer.findViewById(R.id.image)).getDrawable();
        assertEquals(40, shown.getIntrinsicWidth());
        assertEquals(30, shown.getIntrinsicHeight());

        // Checked before tapping, so a missing item fails here with a plain assertion rather than
        // as a null in shared().
        assertNotNull(share(viewer));
        Intent share = shared(viewer);
        assertEquals("image/jpeg", share.getType());
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void videoviewerPlaysThePathAndSharesTheGivenUri() {
        // The two extras name different locations, so the asserts show which one each use takes:
        // playback reads the String in "imagepath", while sharing reads the Uri in
        // "videotosharepath".
        Uri shareUri = Uri.parse("content://com.dalvavio.malayalamkeyboard.provider/external_files/WSDownloader/v.mp4");
        Videoviewer viewer = Robolectric.buildActivity(Videoviewer.class, new Intent()
                .putExtra("imagepath", "file:///sdcard/WSDownloader/v.mp4")
                .putExtra("videotosharepath", shareUri)).setup().get();
        VideoView video = viewer.findViewById(R.id.video);
        assertEquals("file:///sdcard/WSDownloader/v.mp4", shadowOf(video).getVideoURIString());

        assertNotNull(share(viewer));
        Intent share = shared(viewer);
        assertEquals("video/mp4", share.getType());
        assertEquals(shareUri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void videoviewerTakesAUriAndOffersNoShareWithoutOne() {
        Uri video = Uri.parse("file:///sdcard/v.mp4");
        // Here "imagepath" holds a Uri instead of a String, and no "videotosharepath" is given.
        Videoviewer viewer = Robolectric.buildActivity(Videoviewer.class,
                new Intent().putExtra("imagepath", video)).setup().get();
        assertEquals(video.toString(), shadowOf((VideoView) viewer.findViewById(R.id.video)).getVideoURIString());
        // With no share Uri the menu has no share item, so share() returns null.
        assertNull(share(viewer));
    }

    @Test
    public void galleryOpensImagesInPhotoviewerAndVideosInVideoviewer() throws Exception {
        // A bare Activity hosts the list, and its shadow records each activity that a click
        // starts.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ArrayList<MediaItem> items = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.mp4"}) {
            MediaItem item = new MediaItem();
            // The files hold their own names as text, not real media; the test expects a.jpg to
            // open Photoviewer and b.mp4 to open Videoviewer.
            item.setUri(Uri.fromFile(write(storage("gallery"), name, name)));
            items.add(item);
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(new MediaGalleryAdapter(items, activity));
        // The list is attached to the window so it can be laid out;
        // findViewHolderForAdapterPosition gives null for items that were never laid out.
        activity.setContentView(list);
        rows(list, 2);

        // Both items send the same "imagepath" key, and only the class that is started differs.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewImageMedia).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Photoviewer.class.getName(), opened.getComponent().getClassName());
        assertEquals(items.get(0).getUri(), opened.getParcelableExtra("imagepath"));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageViewImageMedia).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Videoviewer.class.getName(), opened.getComponent().getClassName());
        assertEquals(items.get(1).getUri(), opened.getParcelableExtra("imagepath"));
    }

    @Test
    public void copyFileMakesFoldersAndOverwritesAnOlderCopy() throws Exception {
        File source = write(storage("in"), "s.jpg", "new");
        // The destination sits two levels below a new folder name, and copyFile is expected to
        // create any folder that is missing.
        File dest = new File(storage("out/deeper"), "s.jpg");
        StatusSaveAdapter.copyFile(source, dest);
        assertEquals("new", new String(Files.readAllBytes(dest.toPath())));

        // The older copy is 21 bytes and the source is 3. If copyFile appended, or wrote over the
        // file without truncating it, extra bytes would remain and the text would not equal "new".
        write(dest.getParentFile(), "s.jpg", "an older, longer copy");
        StatusSaveAdapter.copyFile(source, dest);
        assertEquals("new", new String(Files.readAllBytes(dest.toPath())));
    }

    @Test
    public void aFailedSaveSaysNothing() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // An empty item list is enough, because saveListener is given the file directly.
        StatusSaveAdapter adapter = new StatusSaveAdapter(new ArrayList<>(), activity);
        // The source was never written, so the save must fail. onClick gets null, so the listener
        // must not touch its view on this path.
        adapter.saveListener(new File(storage("gone"), "missing.jpg")).onClick(null);
        // Robolectric resets toasts between tests, so null means this failed save showed no toast
        // at all.
        assertNull(ShadowToast.getLatestToast());
    }
}
