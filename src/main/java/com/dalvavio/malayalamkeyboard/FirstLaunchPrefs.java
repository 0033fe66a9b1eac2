/*
 * Stores a single first-launch flag in a private preferences file. isFirstTimeLaunch reads it and
 * returns true until setFirstTimeLaunch has written a value.
 */
package com.dalvavio.malayalamkeyboard;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstLaunchPrefs {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    int counter = 0;

    public FirstLaunchPrefs(Context context) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("malayalamkeyboard-welcome", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
    }

    public boolean isFirstTimeLaunch() {

        return prefs.getBoolean("IsFirstTimeLaunch", true);
    }
    public void setFirstTimeLaunch(boolean isFirstTime) {

        prefsEditor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        // commit blocks until the value is written to disk, unlike apply.
        prefsEditor.commit();
    }
}
