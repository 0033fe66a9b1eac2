/*
 * Pairs a media Uri, which the gallery adapter reads, with a label that is only set.
 */
package app.statussaver;

import android.net.Uri;

public class MediaItem {
    Uri uri ;
    String label ;

    public Uri getUri() {
        return uri;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

}
