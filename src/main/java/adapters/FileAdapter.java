package adapters;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import models.MediaFile;

import java.util.List;

/**
 * Shows each saved file: an image as it is, a video as a frame of it.
 */
public class FileAdapter extends ImageAdapter {

    public FileAdapter(List<MediaFile> mediaFiles) {
        super(mediaFiles, null);
    }

    @Override
    Bitmap picture(MediaFile mediaFile) {
        return mediaFile.isVideo()
                ? ThumbnailUtils.createVideoThumbnail(mediaFile.getPath(), MediaStore.Images.Thumbnails.MINI_KIND)
                : super.picture(mediaFile);
    }
}
