/*
 * Covers the tabbed status saver: the Splash screen's timing and storage-access prompts, then the
 * images, videos and saved tabs of Dash over files written to Robolectric's storage, and finally
 * SavedStatusAdapter on its own. Tab tests select a tab, wait for its list with StatusFiles.rows
 * and click through rows; the saved tab's list is looked up inside its page because another page
 * uses the same list id.
 */
package com.dalvavio.malayalamkeyboard.statussaver;

import static com.dalvavio.malayalamkeyboard.statussaver.StatusFiles.STATUSES;
import static com.dalvavio.malayalamkeyboard.statussaver.StatusFiles.pullToRefresh;
import static com.dalvavio.malayalamkeyboard.statussaver.StatusFiles.rows;
import static com.dalvavio.malayalamkeyboard.statussaver.StatusFiles.storage;
import static com.dalvavio.malayalamkeyboard.statussaver.StatusFiles.waitFor;
import static com.dalvavio.malayalamkeyboard.statussaver.StatusFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvavio.malayalamkeyboard.R;
import com.dalvavio.malayalamkeyboard.status.Dash;
import com.dalvavio.malayalamkeyboard.status.Splash;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.statussaver.SavedStatusAdapter;
import utils.StatusPaths;

@RunWith(RobolectricTestRunner.class)
public class StatusTabsTest {

    @Before
    public void clearFolders() {
        // Empties the status and saved folders so earlier tests cannot change the row counts and
        // messages below.
        StatusFiles.clearStatusPaths();
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock, running every delayed message due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void setAllFilesAccess(int mode) {
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // Sets the all-files-access app op for this app's uid, which Splash checks; MODE_ERRORED
        // reads as not granted.
        shadowOf(appOps).setMode("android:manage_external_storage", Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    @Test
    public void splashWithStorageAccessOpensDashOnceAfterASecond() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Nothing is started at 0.5 seconds; by 1.1 seconds Dash has been started exactly once and
        // Splash is finishing, so the delay lies between the two.
        idle(500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(600);
        assertEquals(Dash.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutAccessAsksForItAndGoesOnOnceGranted() {
        setAllFilesAccess(AppOpsManager.MODE_ERRORED);
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = controller.get();
        // Without access Splash opens the system settings page for all-files access instead of
        // going on.
        assertEquals("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION",
                shadowOf(splash).getNextStartedActivity().getAction());
        // Two seconds pass with nothing more started, so the timed jump to Dash does not run while
        // access is missing.
        idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Pausing and resuming mimics returning from settings; with access now allowed, Dash
        // follows after the usual delay.
        controller.pause().resume();
        idle(1100);
        assertEquals(Dash.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAsksAgainAfterADenialButNotOnceDeniedForGood() {
        setAllFilesAccess(AppOpsManager.MODE_ERRORED);
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Runs twice on the same controller: first with the rationale allowed, then with the
        // system refusing further prompts.
        for (boolean askable : new boolean[]{true, false}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permissions[0], askable);
            Splash splash = controller.get();
            // -1 for both entries is PackageManager.PERMISSION_DENIED, so this reports both
            // permissions denied.
            splash.onRequestPermissionsResult(1234, permissions, new int[]{-1, -1});
            idle(0);
            // When asking again is possible Splash is replaced by a new instance in the
            // controller; when denied for good the same instance stays.
            assertEquals(askable, splash != controller.get());
        }
    }

    @Test
    public void imagesTabListsJpgStatusesSavesAndOpensThem() throws Exception {
        File statuses = storage(STATUSES);
        // One image and one video: the images tab must list only the .jpg.
        write(statuses, "a.jpg", "image a");
        write(statuses, "c.mp4", "video c");
        Dash dash = Robolectric.setupActivity(Dash.class);
        RecyclerView list = rows(dash.findViewById(R.id.recyclerViewMedia), 1);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.buttonImageDownload).performClick();
        // The saved copy sits under WSDownloader with the same name and identical bytes.
        String saved = new String(java.nio.file.Files.readAllBytes(storage("WSDownloader").toPath().resolve("a.jpg")));
        assertEquals("image a", saved);
        assertEquals("Status Saved", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.imageViewImageMedia).performClick();
        Intent opened = shadowOf(dash).getNextStartedActivity();
        assertEquals(Photoviewer.class.getName(), opened.getComponent().getClassName());
        // Tapping the picture opens Photoviewer with a file Uri of the status itself, not of the
        // saved copy.
        assertEquals(Uri.fromFile(new File(statuses, "a.jpg")), opened.getParcelableExtra("imagepath"));
    }

    @Test
    public void imagesTabShowsAFullSizePhotoScaledDownToItsRow() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 2000 by 1500 bitmap saved as JPEG: the row must show it at 500 by 375, a quarter on
        // each side, keeping the 4:3 shape.
        Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        write(storage(STATUSES), "photo.jpg", jpeg.toByteArray());
        Dash dash = Robolectric.setupActivity(Dash.class);
        View row = rows(dash.findViewById(R.id.recyclerViewMedia), 1).findViewHolderForAdapterPosition(0).itemView;
        Drawable picture = ((ImageView) row.findViewById(R.id.imageViewImageMedia)).getDrawable();
        assertEquals(500, picture.getIntrinsicWidth());
        assertEquals(375, picture.getIntrinsicHeight());
    }

    @Test
    public void imagesTabHintsWhenThereAreNoStatuses() {
        // With no status files the tab shows a hint toast instead of an empty list.
        Robolectric.setupActivity(Dash.class);
        assertTrue(ShadowToast.showedToast("Please save any image or video to view"));
    }

    @Test
    public void videosTabListsVideosAndSavesThem() throws Exception {
        write(StatusPaths.statusDir, "a.jpg", "image a");
        write(StatusPaths.statusDir, "v.mp4", "video v");
        Dash dash = Robolectric.setupActivity(Dash.class);
        ((TabLayout) dash.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(1, ((ViewPager) dash.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView list = rows(dash.findViewById(R.id.recyclerViewVideo), 1);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonSave).performClick();
        assertTrue(new File(StatusPaths.savedFilesPath, "v.mp4").exists());
        // w.mp4 is written after the first scan, so it shows only after a refresh; the row count
        // goes from 1 to 2.
        write(StatusPaths.statusDir, "w.mp4", "video w");
        pullToRefresh(list, 2);
    }

    @Test
    public void videosTabSaysWhenThereIsNoFolderOrNoVideo() throws Exception {
        TextView message = Robolectric.setupActivity(Dash.class).findViewById(R.id.messageTextVideo);
        // The no-folder message is already set when setup returns, so it is read without waiting.
        assertEquals("No Whatsapp status found", message.getText().toString());

        write(StatusPaths.statusDir, "a.jpg", "image a");
        TextView again = Robolectric.setupActivity(Dash.class).findViewById(R.id.messageTextVideo);
        // With a folder but no video the message changes only after the scan, so this one has to
        // be waited for.
        waitFor(() -> "No files found".equals(again.getText().toString()));
    }

    @Test
    public void savedTabOpensSharesAndDeletesSavedFiles() throws Exception {
        File saved = storage("WSDownloader");
        write(saved, "a.jpg", "image a");
        write(saved, "c.mp4", "video c");
        // A non-media file that the saved tab must leave out, which gives two rows for three
        // files.
        write(saved, "notes.txt", "not media");
        Dash dash = Robolectric.setupActivity(Dash.class);
        ((TabLayout) dash.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idle(100);
        ViewPager pager = dash.findViewById(R.id.viewPager);
        // The images page has a list with the same id, so the list is taken from the last page the
        // pager attached, the saved one.
        RecyclerView list = rows(pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.recyclerViewMedia), 2);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // Row order is not fixed, so the rows are told apart by which card is visible.
        boolean videoFirst = first.findViewById(R.id.cardViewVideoMedia).getVisibility() == View.VISIBLE;
        View image = videoFirst ? second : first;
        View video = videoFirst ? first : second;
        assertEquals(View.VISIBLE, video.findViewById(R.id.cardViewVideoMedia).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.cardViewVideoMedia).getVisibility());

        image.findViewById(R.id.imageViewImageMedia).performClick();
        Intent opened = shadowOf(dash).getNextStartedActivity();
        assertEquals(Photoviewer.class.getName(), opened.getComponent().getClassName());
        // The image viewer gets a content Uri for sharing, not a file Uri.
        assertEquals("content", ((Uri) opened.getParcelableExtra("imagetosharepath")).getScheme());

        video.findViewById(R.id.buttonVideoPlay).performClick();
        opened = shadowOf(dash).getNextStartedActivity();
        assertEquals(Videoviewer.class.getName(), opened.getComponent().getClassName());
        // The video player gets a file Uri as a String, one of the two forms Videoviewer accepts.
        assertEquals(Uri.fromFile(new File(saved, "c.mp4")).toString(), opened.getStringExtra("imagepath"));

        video.findViewById(R.id.buttonVideoShare).performClick();
        // The share button starts a chooser, whose wrapped intent carries the send action, the MP4
        // type and a stream Uri from the app's own file provider.
        Intent share = shadowOf(dash).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dalvavio.malayalamkeyboard.provider", stream.getAuthority());

        image.findViewById(R.id.buttonImageDelete).performClick();
        assertFalse(new File(saved, "a.jpg").exists());
        // Deleting removes both the file and its row, leaving the video alone.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anImageThatTakesADeletedVideosRowShowsItsImageCard() throws Exception {
        File saved = storage("WSDownloader");
        // The list is built by hand around SavedStatusAdapter so the test controls the order:
        // video first, image second.
        ArrayList<File> files = new ArrayList<>(Arrays.asList(write(saved, "c.mp4", "video c"), write(saved, "a.jpg", "image a")));
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(new SavedStatusAdapter(files, activity));
        activity.setContentView(list);
        // Deleting the video at position 0 moves the image into that row.
        rows(list, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonVideoDelete).performClick();

        View row = rows(list, 1).findViewHolderForAdapterPosition(0).itemView;
        // The reused row must switch its cards on rebind: image card shown, video card hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.cardViewImageMedia).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.cardViewVideoMedia).getVisibility());
    }
}
