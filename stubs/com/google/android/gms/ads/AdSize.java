// Stand-in for Google Mobile Ads, which is not served here: there is no ad network.
package com.google.android.gms.ads;

import android.content.Context;

/** The size asked of a banner: the given width in dp, with a banner's usual height. */
public class AdSize {
    private final int width;
    private final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * In this stub the height is always 50, unlike Mobile Ads, which picks the anchored banner's
     * height from the device screen.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 250);
    }
}
