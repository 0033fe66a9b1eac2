/*
 * Lists files that were already saved and shows each one as an image card, or as a video card with
 * a thumbnail when its path ends in ".mp4". Each row's buttons open, share or delete the file.
 * Every listener rebuilds the path as external storage root, then saveFolder, then the listed
 * file's name, so it acts on the copy in the save folder whatever directory the listed File points
 * into. A delete removes the file from disk and from the shared files list, then redraws every
 * row. Item IDs and view types are both the position.
 */
package app.statussaver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.FileUriExposedException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.malayalamkeyboard.R;
import com.dalvavio.malayalamkeyboard.statussaver.Photoviewer;
import com.dalvavio.malayalamkeyboard.statussaver.SavedFragment;
import com.dalvavio.malayalamkeyboard.statussaver.Videoviewer;

import java.io.File;
import java.util.ArrayList;

public class SavedStatusAdapter extends RecyclerView.Adapter<SavedStatusAdapter.SavedViewHolder>{


    /**
     * This is the caller's list by reference, so the delete listeners' removals also shrink the
     * caller's list.
     */
    private ArrayList<File> files;
    private Activity activity ;
    SavedFragment fragment ;
    private static String statusFolder = "/WhatsApp/Media/.Statuses/" ;
    private static String saveFolder = "/WSDownloader/" ;


    public SavedStatusAdapter(ArrayList<File> arrayList, Activity activity){
        this.files = arrayList ;
        this.activity = activity ;
        // These stable IDs are positions (see getItemId), so after a removal each later row takes
        // the ID of the row before it.
        this.setHasStableIds(true);
        fragment = new SavedFragment() ;
    }

    @Override
    public SavedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View statuslayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_savedmedia_row_item, parent, false);
        return new SavedViewHolder(statuslayout);
    }

    /**
     * Returns a listener that deletes the saved copy with statusFile's name. The Runnable is run
     * at once inside onClick, so the disk delete and the list update both happen on the click
     * thread.
     */
    public View.OnClickListener deleteListener(final File statusFile)
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {


                            // File(parent, child) inserts its own separator, so the slash at the
                            // end of saveFolder still yields one path.
                            File file = new File(Environment.getExternalStorageDirectory().toString() + saveFolder,
                                    statusFile.getName());
                            Uri videoOrImage = Uri.fromFile(file);

                            // When the file is not on disk nothing happens: the list keeps its
                            // entry and no row changes.
                            if (file.exists()) {
                                if (file.delete()) {
                                   // remove(Object) matches with File.equals, which compares path
                                   // strings, so the entry goes only if the listed File's path
                                   // equals this rebuilt one.
                                   files.remove(file);
                                   // This is a full refresh rather than a single-item removal, so
                                   // every visible row is rebound and gets new listeners.
                                   notifyDataSetChanged();
                                    System.out.println("file Deleted :" + videoOrImage.getPath());
                                } else {
                                    System.out.println("file not Deleted :" + videoOrImage.getPath());
                                }

                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }



                    }
                };


                runnable.run();


            }
        } ;
    }
    /**
     * Behaves exactly like deleteListener; this one is bound to the video card's delete button,
     * and deleteListener to the image card's.
     */
    public View.OnClickListener deleteAltListener(final File statusFile)
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {


                            File file = new File(Environment.getExternalStorageDirectory().toString() + saveFolder,
                                    statusFile.getName());
                            Uri videoOrImage = Uri.fromFile(file);

                            if (file.exists()) {
                                if (file.delete()) {
                                    files.remove(file);
                                    notifyDataSetChanged();
                                    System.out.println("file Deleted :" + videoOrImage.getPath());
                                } else {
                                    System.out.println("file not Deleted :" + videoOrImage.getPath());
                                }

                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }



                    }
                };


                runnable.run();


            }
        } ;
    }

    @Override
    public void onBindViewHolder(SavedViewHolder holder, int position) {
        try {
            final File file = files.get(position);
            // All seven listeners are set on every bind whatever the file type, because both cards
            // live in the same row and only the visible card's buttons can be tapped.
            holder.imageView.setOnClickListener(openPhotoListener(file));
            holder.playButton.setOnClickListener(openVideoListener(file));
            holder.shareImageButton.setOnClickListener(sendImageListener(file));
            holder.shareVideoButton.setOnClickListener(shareVideoListener(file));
            holder.thumbnailView.setOnClickListener(openVideoListener(file));
            holder.deleteImageButton.setOnClickListener(deleteListener(file));
            holder.deleteVideoButton.setOnClickListener(deleteAltListener(file));


                // Only the ".mp4" suffix of the absolute path decides the card; every other file,
                // whatever its type, goes to the image card.
                if (file.getAbsolutePath().endsWith(".mp4")) {
                    holder.imageCard.setVisibility(View.GONE);
                    holder.videoCard.setVisibility(View.VISIBLE);
                    try {

                        // Uri.parse on a bare path gives a URI with no scheme whose getPath is
                        // that same path, which is what createVideoThumbnail is given on the next
                        // lines.
                        final Uri videoToOpen = Uri.parse(file.getAbsolutePath());
                        holder.videoView.setVideoURI(videoToOpen);
                        // createVideoThumbnail returns null when it cannot read the video.
                        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoToOpen.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
                        BitmapDrawable thumb = new BitmapDrawable(thumbnail);
                        holder.thumbnailView.setBackground(thumb);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                    // Once the video is prepared, looping is switched on and playback is started
                    // and then paused at once, so the player ends up paused.
                    holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(final MediaPlayer mediaPlayer) {
                            mediaPlayer.setLooping(true);
                            holder.videoView.start();
                            holder.videoView.pause();
                        }
                    });

                } else {
                    // A holder that showed a video before a delete shifted the list shows the
                    // image card again.
                    holder.imageCard.setVisibility(View.VISIBLE);
                    // Setting both visibilities on each branch matters because a holder keeps
                    // whatever visibility its last bind left.
                    holder.videoCard.setVisibility(View.GONE);
                    try {
                        // This reuses the sampled decode from StatusSaveAdapter, so a full-size
                        // saved photo is scaled down for the row. A null result leaves the view
                        // empty.
                        Bitmap bitmapimage = StatusSaveAdapter.decodeRowPicture(file.getAbsolutePath());
                        holder.imageView.setImageBitmap(bitmapimage);
                    }
                    catch (NullPointerException | OutOfMemoryError exc){
                        exc.printStackTrace();
                    }

                }


        } catch (ArrayIndexOutOfBoundsException ex) {

            ex.printStackTrace();

        }
        catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return files.size() ;
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the ID keeps IDs unique among the current rows, but they follow
        // the index rather than the file.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every position its own type, so
        // RecyclerView reuses a holder only for the same position.
        return position;
    }

    /**
     * Opens the image viewer on the saved copy. It passes a file Uri under "imagepath" for display
     * and a FileProvider content Uri under "imagetosharepath" for sharing.
     */
    public View.OnClickListener openPhotoListener(final File statusFile)
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {

                            File file = new   File(Environment.getExternalStorageDirectory().toString() + saveFolder,
                                    statusFile.getName());
                            // The authority is the package name plus ".provider", which has to
                            // match a provider declared for this app. getUriForFile throws
                            // IllegalArgumentException for a file outside that provider's paths;
                            // the outer catch logs it and no viewer opens.
                            Uri sharePhoto = FileProvider.getUriForFile(activity,activity.getPackageName() + ".provider",file);

                            Uri photo = Uri.fromFile(file);
                            try {
                                Intent photoviewer = new Intent(activity, Photoviewer.class);
                                photoviewer.putExtra("imagepath", photo);

                                photoviewer.putExtra("imagetosharepath", sharePhoto);
                                activity.startActivity(photoviewer);

                            }catch ( ActivityNotFoundException e )
                            {
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }



                    }
                };


                runnable.run();


            }
        } ;
    }

    /**
     * Works like openPhotoListener but starts Videoviewer. Here "imagepath" holds the file Uri as
     * a String rather than a Uri, and the content Uri goes under "videotosharepath".
     */
    public View.OnClickListener openVideoListener(final File statusFile) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {

                            File file = new   File(Environment.getExternalStorageDirectory().toString() + saveFolder,
                                    statusFile.getName());
                            Uri shareVideo = FileProvider.getUriForFile(activity,activity.getPackageName() + ".provider",file);

                            Uri videotoopen = Uri.fromFile(file);
                            try{



                                Intent videoviewer = new Intent(activity, Videoviewer.class);
                                videoviewer.putExtra("imagepath", videotoopen.toString());
                                videoviewer.putExtra("videotosharepath",shareVideo);

                                activity.startActivity(videoviewer);
                            }catch (ActivityNotFoundException e)
                            {
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }



                    }
                };


                runnable.run();

            }
        } ;
    }

    /**
     * Shares the saved copy through the system chooser, always with the "image/jpeg" type whatever
     * the file's suffix.
     */
    public View.OnClickListener sendImageListener(final File statusFile)
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {

                            File file = new File(Environment.getExternalStorageDirectory().toString() + saveFolder,
                                    statusFile.getName());
                            // A content Uri is shared instead of a file Uri so that the receiving
                            // app reads the file through the provider under the granted read
                            // permission.
                            Uri share = FileProvider.getUriForFile(activity,activity.getPackageName() + ".provider",file);
                            Log.i("LOGS", share + "");


                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_STREAM, share);
                            sendIntent.setType("image/jpeg");
                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //temp permission for receiving app to read this file
                            activity.startActivity(Intent.createChooser(sendIntent, "send"));





                        }catch (Exception e){
                            e.printStackTrace();
                        }



                    }
                };


                runnable.run();

            }
        } ;
    }
    /**
     * Works like sendImageListener with the "video/mp4" type, except that a failed chooser launch
     * shows a toast here instead of only being logged.
     */
    public View.OnClickListener shareVideoListener(final File statusFile)
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File file = new   File(Environment.getExternalStorageDirectory().toString() + saveFolder,
                                    statusFile.getName());
                            Uri shareVideo = FileProvider.getUriForFile(activity,activity.getPackageName() + ".provider",file);
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_STREAM, shareVideo);
                            sendIntent.setType("video/mp4");
                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //temp permission for receiving app to read this file
                            try {
                                activity.startActivity(Intent.createChooser(sendIntent, "Share Video using"));
                            }
                            catch (ActivityNotFoundException ex) {
                                Toast.makeText(activity, "No application found to open this file.", Toast.LENGTH_LONG).show();
                            }
                            catch (FileUriExposedException e){
                                Toast.makeText(activity, "No application found to open this file.", Toast.LENGTH_LONG).show();

                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                };


                runnable.run();

            }
        } ;
    }


    /**
     * Holds the views of one saved row. The row takes clicks, but its onClick is empty, so only
     * the listeners set in onBindViewHolder act.
     */
    public static class SavedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        ImageView imageView ;
        ImageView thumbnailView;
        VideoView videoView ;
        CardView videoCard ;
        CardView  imageCard ;
        ImageView  playButton ;
        ImageButton shareImageButton;
        ImageButton shareVideoButton ;
        ImageButton deleteImageButton ;
        ImageButton deleteVideoButton ;

        public SavedViewHolder(View itemView) {
            super(itemView) ;
            imageView = (ImageView)itemView.findViewById(R.id.imageViewImageMedia);
            thumbnailView = (ImageView)itemView.findViewById(R.id.videoViewThumbnail);
            videoView = (VideoView)itemView.findViewById(R.id.videoViewVideoMedia);
            videoCard = (CardView)itemView.findViewById(R.id.cardViewVideoMedia);
            imageCard = (CardView)itemView.findViewById(R.id.cardViewImageMedia);
            playButton = (ImageView)itemView.findViewById(R.id.buttonVideoPlay);
            shareImageButton = (ImageButton)itemView.findViewById(R.id.buttonImageShare);
            shareVideoButton = (ImageButton)itemView.findViewById(R.id.buttonVideoShare);
            deleteImageButton = (ImageButton)itemView.findViewById(R.id.buttonImageDelete);
            deleteVideoButton = (ImageButton)itemView.findViewById(R.id.buttonVideoDelete);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {

        }
    }


}
