// Stand-in for Firebase Analytics, which is not served here: events go to the app's log only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Records each event in the app's log and nowhere else. */
public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // In this stub the event only goes to the info log under this tag; Firebase sends it to
        // its servers.
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
