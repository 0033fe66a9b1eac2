/*
 * Binds a list of MediaFile rows: each bind picks a picture by file type, shows or hides the save
 * button by whether a container was given, and wires the button to copy that row's file into the
 * saved folder. The list is held as passed, not copied, so the item count follows later changes to
 * it once the owner notifies the adapter.
 */
package adapters;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.malayalamkeyboard.R;
import com.google.android.material.snackbar.Snackbar;

import app.statussaver.StatusSaveAdapter;
import models.MediaFile;
import utils.StatusPaths;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Shows each status image with a save button, which copies it into the saved folder and says so
 * in a Snackbar on the container. Without a container there is no save button.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MediaViewHolder> {
    private final List<MediaFile> mediaFiles;
    /**
     * The view a Snackbar is anchored to after a save; null means the adapter has no save action
     * to show.
     */
    private final View container;

    public ImageAdapter(List<MediaFile> mediaFiles, View container) {
        this.mediaFiles = mediaFiles;
        this.container = container;
    }

    /**
     * The picture that a row shows for the file: an image scaled down to the row, a video as a
     * frame of it.
     */
    private static Bitmap picture(MediaFile mediaFile) {
        // MINI_KIND asks the platform for a small frame of the video; images go through
        // StatusSaveAdapter's decoder instead.
        return mediaFile.isVideo()
                ? ThumbnailUtils.createVideoThumbnail(mediaFile.getPath(), MediaStore.Images.Thumbnails.MINI_KIND)
                : StatusSaveAdapter.decodeRowPicture(mediaFile.getPath());
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_file_item, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        MediaFile mediaFile = mediaFiles.get(position);
        holder.imageView.setImageBitmap(picture(mediaFile));
        // Visibility and listener are set on every bind because holders are reused across
        // positions; skipping either would leave a recycled row with the previous file's button
        // state or target.
        holder.saveButton.setVisibility(container == null ? View.GONE : View.VISIBLE);
        holder.saveButton.setOnClickListener(view -> save(mediaFile));
    }

    private void save(MediaFile mediaFile) {
        try {
            // The copy keeps the status file's own name inside the saved folder.
            StatusSaveAdapter.copyFile(mediaFile.getFile(), new File(StatusPaths.savedFilesPath, mediaFile.getName()));
            Snackbar.make(container, "Status Saved", Snackbar.LENGTH_SHORT).show();
        } catch (IOException e) {
            // A failed copy only prints the trace, so no Snackbar appears and the user is not
            // told.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mediaFiles.size();
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final Button saveButton;

        MediaViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageViewMedia);
            saveButton = itemView.findViewById(R.id.buttonSave);
        }
    }
}
