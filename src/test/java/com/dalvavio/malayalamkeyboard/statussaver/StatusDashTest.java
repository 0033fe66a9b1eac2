/*
 * Exercises StatusDash, the bottom-navigation screen of the status saver, over real files written
 * to Robolectric's storage: listing, saving, refreshing, opening the viewers, the missing-app and
 * permission prompts, and the back-press exit. Folders are emptied before each test, and lists are
 * read only after StatusFiles.rows has waited for the background scan and laid them out.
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.malayalamkeyboard.Dashboard;
import com.dalvavio.malayalamkeyboard.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import media.browser.ImagesFragment;
import media.browser.SavedFilesFragment;
import utils.StatusPaths;

@RunWith(RobolectricTestRunner.class)
public class StatusDashTest {
    private StatusDash dash;

    @Before
    public void clearFolders() {
        // Without this, files written by an earlier test would add rows to this test's counts.
        StatusFiles.clearStatusPaths();
    }

    private void launch() {
        dash = Robolectric.setupActivity(StatusDash.class);
    }

    private Fragment shown() {
        // The shown screen is the navigation host's primary child fragment, which changes as
        // bottom-navigation items are selected.
        return dash.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void navigate(int item) {
        ((BottomNavigationView) dash.findViewById(R.id.nav_view)).setSelectedItemId(item);
        // Idling the main looper lets the navigation transaction run before the test looks at the
        // new fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String message(int id) throws InterruptedException {
        TextView text = dash.findViewById(id);
        // The message views become visible only once the scan has decided what to say, so the text
        // is read only then.
        waitFor(() -> text.getVisibility() == View.VISIBLE);
        return text.getText().toString();
    }

    @Test
    public void bottomNavigationSwitchesImagesVideosAndSaved() throws Exception {
        write(StatusPaths.statusDir, "a.jpg", "image a");
        File statuses = storage(STATUSES);
        write(statuses, "v.mp4", "video v");
        // The saved folder starts with an image and a non-media entry.
        write(new File(StatusPaths.savedFilesPath), "kept.jpg", "kept");
        write(new File(StatusPaths.savedFilesPath), "notes.txt", "any entry");
        launch();
        assertTrue(shown() instanceof ImagesFragment);
        RecyclerView images = rows(dash.findViewById(R.id.recyclerViewImage), 1);
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonSave).performClick();
        assertTrue(new File(StatusPaths.savedFilesPath, "a.jpg").exists());
        // A file added after the first scan appears only after a pull to refresh: one row before,
        // two after.
        write(StatusPaths.statusDir, "b.jpg", "image b");
        pullToRefresh(images, 2);

        Fragment imagesFragment = shown();
        navigate(R.id.navigation_images);
        // Selecting the item that is already shown keeps the same fragment instance instead of
        // making a new one.
        assertSame(imagesFragment, shown());

        navigate(R.id.navigation_videos);
        assertTrue(shown() instanceof VideosFragment);
        View row = rows(dash.findViewById(R.id.recyclerViewMedia), 1)
                .findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.buttonVideoPlay).performClick();
        Intent opened = shadowOf(dash).getNextStartedActivity();
        assertEquals(Videoviewer.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("imagepath").endsWith(".mp4"));
        row.findViewById(R.id.buttonVideoDownload).performClick();
        // The video save reports through a toast, not a Snackbar.
        assertEquals("Status Saved", ShadowToast.getTextOfLatestToast());

        navigate(R.id.navigation_saved);
        assertTrue(shown() instanceof SavedFilesFragment);
        // The saved list shows one row per folder entry, the .txt file included: kept.jpg,
        // notes.txt, a.jpg and whatever the video save wrote.
        RecyclerView saved = rows(dash.findViewById(R.id.recyclerViewFiles), new File(StatusPaths.savedFilesPath).listFiles().length);
        write(new File(StatusPaths.savedFilesPath), "more.txt", "another entry");
        // Adding one more entry and refreshing must raise the count by exactly one.
        pullToRefresh(saved, saved.getAdapter().getItemCount() + 1);
    }

    @Test
    public void saysWhenWhatsappIsMissingAndAsksForStorage() {
        launch();
        // This toast shows when no package of that name is installed, and a storage permission
        // request starts at the same launch.
        String notInstalled = "Whatsapp is not installed, Please install whatsapp inorder to use this feature.";
        assertTrue(ShadowToast.showedToast(notInstalled));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(dash).getNextStartedActivity().getAction());

        ShadowToast.reset();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once the package is installed and read access granted, a new launch shows neither the
        // toast nor a permission request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        launch();
        assertFalse(ShadowToast.showedToast(notInstalled));
        assertNull(shadowOf(dash).getNextStartedActivity());
    }

    @Test
    public void secondBackPressWithinThreeSecondsOpensDashboard() {
        launch();
        // Drains the permission request started at launch, so the later checks see only what the
        // back presses start.
        shadowOf(dash).getNextStartedActivity();
        dash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // 3.1 seconds pass, longer than the window, so the next press counts as a first press
        // again and opens nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        dash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(dash).getNextStartedActivity());
        // This press comes with no delay after the previous one, so it falls inside the window and
        // opens Dashboard.
        dash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Dashboard.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imagesComeFromTheFallbackFolderWhenTheFirstIsMissing() throws Exception {
        // Only the fallback folder exists here, so its single image must be listed.
        write(StatusPaths.fallbackStatusDir, "old.jpg", "image");
        launch();
        rows(dash.findViewById(R.id.recyclerViewImage), 1);
    }

    @Test
    public void imagesSayWhenThereIsNoStatusFolderOrNoImage() throws Exception {
        launch();
        // No status folder at all gives one message; a folder with only a video gives the other.
        assertEquals("Cant't find Whatsapp status", message(R.id.messageTextImage));

        write(StatusPaths.statusDir, "only.mp4", "video");
        launch();
        assertEquals("No files found", message(R.id.messageTextImage));
    }

    @Test
    public void savedFilesSayWhenTheFolderIsMissingOrEmpty() throws Exception {
        launch();
        navigate(R.id.navigation_saved);
        // A missing folder and an empty folder both show the no-files view; message() fails if it
        // stays hidden.
        message(R.id.no_files_found);

        new File(StatusPaths.savedFilesPath).mkdirs();
        launch();
        navigate(R.id.navigation_saved);
        message(R.id.no_files_found);
    }
}
