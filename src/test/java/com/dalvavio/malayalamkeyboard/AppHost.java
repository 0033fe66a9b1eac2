/*
 * Stages status files, then walks a short chain of activities in Robolectric, printing each
 * screen's visible view tree so a person can read what the app shows. Each round builds the
 * activity from the intent the previous one started, so the chain follows the app's own
 * navigation.
 */
package com.dalvavio.malayalamkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * The host's part, for trying the app by hand (not a test; the default test run leaves it out):
 * puts the files of the folder named by -Dstatus into the status folder of the phone's storage,
 * launches the activity named by -Dactivity (Splash when none is), runs the main looper a few
 * seconds, prints what the screen shows, and follows each activity that it opens next.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        String folder = System.getProperty("status", "");
        // An empty property, the default, skips staging and leaves the status folder as it is.
        if (!folder.isEmpty()) {
            // Same relative path as StatusPaths.statusDir, resolved against this run's storage
            // directory.
            File statuses = new File(Environment.getExternalStorageDirectory(),
                    "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
            statuses.mkdirs();
            for (File file : new File(folder).listFiles()) {
                Files.copy(file.toPath(), new File(statuses, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("status file: " + file.getName());
            }
        }
        String name = System.getProperty("activity", "status.Splash");
        Intent intent = new Intent().setClassName("com.dalvavio.malayalamkeyboard",
                name.startsWith("com.") ? name : "com.dalvavio.malayalamkeyboard." + name);
        // At most three activities are visited, and the walk stops early once nothing new was
        // started.
        for (int step = 0; intent != null && step < 3; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Thirty rounds advance the looper clock by three seconds in total, each with a real
            // 50 ms pause so background threads can post their results.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            System.out.println("== " + type.getName() + " shows:");
            print(activity.getWindow().getDecorView(), "");
            System.out.println("== last toast: " + ShadowToast.getTextOfLatestToast());
            intent = shadowOf(activity).getNextStartedActivity();
            System.out.println("== it opened next: " + (intent == null ? "nothing" : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName()));
            // An intent with no component, such as a settings or permission action, cannot be
            // turned into a class by Class.forName, so the walk ends after printing its action.
            if (intent != null && intent.getComponent() == null) intent = null;
        }
    }

    private static void print(View view, String indent) {
        // A hidden view ends the branch, so nothing inside a GONE or INVISIBLE group is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // A line reads like TextView#notfoundtext "7", each part left out when it does not apply.
        String id = view.getId() > 0 && view.getResources() != null ? "#" + idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String rows = view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                ? " rows: " + ((RecyclerView) view).getAdapter().getItemCount() : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + rows);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
