/*
 * Shows a grid of MediaItem entries. A URI ending in ".jpg" gets a decoded bitmap, and one ending
 * in ".mp4" gets a video frame plus a play icon; tapping the image opens the matching viewer
 * activity. The constructor stores the list and activity in static fields because the static
 * nested holder has no reference to the adapter, and its click handler reads them directly. So the
 * most recently built adapter's list and activity are the ones every holder uses. A URI with any
 * other ending is left undrawn and ignores taps.
 */
package app.statussaver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.malayalamkeyboard.R;
import com.dalvavio.malayalamkeyboard.statussaver.Photoviewer;
import com.dalvavio.malayalamkeyboard.statussaver.Videoviewer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MediaGalleryAdapter extends RecyclerView.Adapter<MediaGalleryAdapter.MediaViewHolder> {

    public static ArrayList<MediaItem> items ;
    private static Activity activity ;

    /**
     * Both assignments write static fields, so building a second adapter replaces the list and
     * activity that holders of the first one see.
     */
    public MediaGalleryAdapter(ArrayList<MediaItem> arrayList, Activity activity){
        this.items = arrayList ;
        this.activity = activity ;
    }
    @Override
    public int getItemCount() {
        return items.size() ;
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView ;
        ImageView playIcon ;

        public MediaViewHolder(View itemView) {
            super(itemView) ;
            imageView = (ImageView)itemView.findViewById(R.id.imageViewImageMedia);
            playIcon = (ImageView)itemView.findViewById(R.id.buttonVideoPlays);
            // Only the image view is given a listener, so taps on the play icon or elsewhere on
            // the row do nothing here.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            switch(view.getId()) {
                case R.id.imageViewImageMedia :

                    // getAdapterPosition returns NO_POSITION (-1) while the item is being removed
                    // or a layout change is pending, and items.get(-1) would then throw.
                    int position = getAdapterPosition() ;
                    // The viewer is chosen only by the URI string's suffix, and the test is
                    // case-sensitive: "a.JPG" matches neither branch, so the tap does nothing.
                    if (items.get(position).getUri().toString().endsWith(".jpg")) {
                        try {

                            Intent photoviewer = new Intent(activity, Photoviewer.class);
                            // Both viewers receive the Uri itself as a Parcelable extra under the
                            // same "imagepath" key.
                            photoviewer.putExtra("imagepath", items.get(position).getUri());
                            activity.startActivity(photoviewer);
                        }
                        catch (ActivityNotFoundException e)
                        {
                        }

                    }
                    else if (items.get(position).getUri().toString().endsWith(".mp4")){
                        try {

                            Intent videoviewer = new Intent(activity, Videoviewer.class);
                            videoviewer.putExtra("imagepath", items.get(position).getUri());
                            activity.startActivity(videoviewer);
                        }
                        catch (ActivityNotFoundException e)
                        {
                        }                    }
                    break  ;
            }

        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View statuslayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_media_item, parent, false);
        return new MediaViewHolder(statuslayout);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        try{

            Bitmap bitmapimage = null ;

            // This is the same suffix test as the click handler, so a row that shows a picture is
            // also one that opens a viewer.
            if (items.get(position).getUri().toString().endsWith(".jpg")) {
                // openInputStream throws FileNotFoundException when the URI cannot be opened. That,
                // and an IOException from closing the stream or the retriever, are the only
                // exceptions this method catches.
                try (InputStream stream = activity.getContentResolver().openInputStream(items.get(position).getUri())) {
                    bitmapimage = BitmapFactory.decodeStream(stream);
                }
                // decodeStream returns null for data it cannot decode, and setting null clears the
                // image view.
                holder.imageView.setImageBitmap(bitmapimage);
                holder.playIcon.setVisibility(View.GONE);

            }
            else if (items.get(position).getUri().toString().endsWith(".mp4")){


                // The retriever holds native resources, so the finally block releases it even when
                // setDataSource or getFrameAtTime throws.
                final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(activity, items.get(position).getUri());
                    // getFrameAtTime returns null when no frame can be extracted, which leaves the
                    // image view blank while the play icon still shows.
                    Bitmap bitmap = retriever.getFrameAtTime();
                    holder.imageView.setImageBitmap(bitmap);
                    holder.playIcon.setVisibility(View.VISIBLE);
                } finally {
                    retriever.release();
                }
            }
        }
            catch (IOException ex){
                ex.printStackTrace();
                // A recycled holder shows no picture rather than the previous item's.
                holder.imageView.setImageBitmap(null);
            }



        }

    }
