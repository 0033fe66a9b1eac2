// Stand-in for Google Mobile Ads, which is not served here: there is no ad network.
package com.google.android.gms.ads;

/** Told when a full-screen ad shows, fails to show, or is dismissed. */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
