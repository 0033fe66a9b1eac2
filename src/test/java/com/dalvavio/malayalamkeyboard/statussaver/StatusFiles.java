/*
 * Shared by both status test classes: it writes files under the emulated storage, resets
 * StatusPaths' folders between tests, and turns asynchronous screen updates into checks that wait
 * a bounded time and then assert. Every wait drives the main looper and sleeps in real time, since
 * folder scans run on other threads and post back to the main thread.
 */
package com.dalvavio.malayalamkeyboard.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import utils.StatusPaths;

/** Test helper: status and saved files on the phone's storage, and waiting for the screens. */
final class StatusFiles {
    /**
     * The same relative path as StatusPaths.statusDir, for resolving against the current test's
     * storage directory through storage().
     */
    static final String STATUSES = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

    static File storage(String folder) {
        return new File(Environment.getExternalStorageDirectory(), folder);
    }

    static File write(File folder, String name, String content) throws IOException {
        return write(folder, name, content.getBytes());
    }

    static File write(File folder, String name, byte[] content) throws IOException {
        // Creates missing parent folders, so tests can write into folders that clearStatusPaths
        // removed.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** StatusPaths keeps the folders of the first test's storage, so each test empties them first. */
    static void clearStatusPaths() {
        for (File folder : new File[]{StatusPaths.statusDir, StatusPaths.fallbackStatusDir, new File(StatusPaths.savedFilesPath)}) {
            File[] files = folder.listFiles();
            // Only the entries directly inside are deleted; the folder itself is removed last,
            // which needs it to be empty.
            for (int i = 0; files != null && i < files.length; i++) files[i].delete();
            folder.delete();
        }
    }

    /** Runs the main looper, letting background scans finish, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of idle plus 10 ms, at least about ten seconds of real time, before
        // the final assert turns a timeout into a failure.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the list to show the given number of rows, laid out. */
    static RecyclerView rows(View list, int count) throws InterruptedException {
        RecyclerView recyclerView = (RecyclerView) list;
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == count);
        // An exact 1000 by 4000 pixel layout is forced because without a layout pass the list has
        // no view holders to look up by position.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 4000);
        return recyclerView;
    }

    /**
     * Pulls the list to refresh and waits for the scan thread to hand its result over: until the
     * main thread takes it, the list shows what it showed. Then waits for count rows and a stopped
     * spinner; nothing may fail on the scan thread.
     */
    static void pullToRefresh(RecyclerView list, int count) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        int shown = list.getAdapter().getItemCount();
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        try {
            // The refresh listener is private, so it is read by reflection and called directly, as
            // a real pull would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // The spinner is started first so the later wait for a stopped spinner checks that the
            // screen turned it off.
            swipe.setRefreshing(true);
            shadowOf(Looper.getMainLooper()).idle();
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            // Waits while the main looper has nothing queued, that is until the scan thread posts
            // its result; that result has not run yet, so the row count must be unchanged.
            for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
            assertEquals(shown, list.getAdapter().getItemCount());
            rows(list, count);
            waitFor(() -> !swipe.isRefreshing());
        } finally {
            // The handler is restored before the failures are checked, so a failing assert never
            // leaves the swapped handler in place.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(Collections.emptyList(), failures);
    }

    private StatusFiles() {
    }
}
