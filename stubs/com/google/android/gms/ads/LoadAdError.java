// Stand-in for Google Mobile Ads, which is not served here: there is no ad network.
package com.google.android.gms.ads;

/** Why an ad failed to load. */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
