// Stand-in for Firebase Remote Config, which is not served here.
package com.google.firebase.remoteconfig;

/** Fetch settings; there are none to set with no server. */
public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
