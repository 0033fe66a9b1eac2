/*
 * Reuses ImageAdapter's rows unchanged; the null container alone is what hides every row's save
 * button.
 */
package adapters;

import models.MediaFile;

import java.util.List;

/**
 * Shows each saved file: an image as it is, a video as a frame of it, with no save button.
 */
public class FileAdapter extends ImageAdapter {

    public FileAdapter(List<MediaFile> mediaFiles) {
        super(mediaFiles, null);
    }
}
