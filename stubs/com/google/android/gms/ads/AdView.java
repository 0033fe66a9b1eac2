// Stand-in for Google Mobile Ads, which is not served here: there is no ad network.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner, which shows nothing (see BaseAdView). */
public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
