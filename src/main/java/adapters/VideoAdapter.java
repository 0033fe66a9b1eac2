/*
 * Adds nothing to ImageAdapter; videos get a frame because picture() checks MediaFile.isVideo.
 */
package adapters;

import android.view.View;

import models.MediaFile;

import java.util.List;

/**
 * Shows each status video as a frame of it, with a save button as in ImageAdapter.
 */
public class VideoAdapter extends ImageAdapter {

    public VideoAdapter(List<MediaFile> mediaFiles, View container) {
        super(mediaFiles, container);
    }
}
