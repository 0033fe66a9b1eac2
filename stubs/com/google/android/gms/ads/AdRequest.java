// Stand-in for Google Mobile Ads, which is not served here: there is no ad network.
package com.google.android.gms.ads;

/** An ad request; it carries nothing, since there is no ad network to ask. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
