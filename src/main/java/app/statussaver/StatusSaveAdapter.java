/*
 * Lists status files from the caller's list. Images get a downsampled bitmap, and ".mp4" files get
 * a video card with a thumbnail. Each row's four download buttons copy the listed file into the
 * save folder under its own name, and the open actions launch the viewers on the original file
 * rather than a copy. decodeRowPicture and copyFile are static, and SavedStatusAdapter calls
 * decodeRowPicture to draw its own image rows. As in the saved list, item IDs and view types are
 * both the position.
 */
package app.statussaver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavio.malayalamkeyboard.R;
import com.dalvavio.malayalamkeyboard.statussaver.Photoviewer;
import com.dalvavio.malayalamkeyboard.statussaver.Videoviewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class StatusSaveAdapter extends RecyclerView.Adapter<StatusSaveAdapter.StatusViewHolder>{
    private static String statusFolder = "/WhatsApp/Media/.Statuses/" ;
    /**
     * The root, this folder and the file name are joined by plain string concatenation in
     * saveListener, so both slashes are needed: root + "/WSDownloader/" + "a.jpg" gives
     * root/WSDownloader/a.jpg.
     */
    private  static   String saveFolder = "/WSDownloader/";

    private ArrayList<File> files ;
    private Activity activity ;


    public StatusSaveAdapter(ArrayList<File> arrayList, Activity activity){
        this.files = arrayList ;
        this.activity = activity ;
        // These stable IDs pair with getItemId below, which returns the position.
        this.setHasStableIds(true);
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View statuslayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_media_row_item, parent, false);
        return new StatusViewHolder(statuslayout);
    }
    /**
     * Holds one status row's views. Its onClick is empty, so a tap on the row background does
     * nothing.
     */
    public static class StatusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView ;
        ImageView thumbnailView;
        VideoView videoView ;
        CardView videoCard ;
        CardView  imageCard ;
        Button imageDownloadButton ;
        Button videoDownloadButton ;
        ImageView playButton ;
        ImageButton imageDownloadAltButton , videoDownloadAltButton ;

        public StatusViewHolder(View itemView) {
            super(itemView) ;
            imageView = (ImageView)itemView.findViewById(R.id.imageViewImageMedia);
            thumbnailView = (ImageView)itemView.findViewById(R.id.videoViewThumbnail);
            videoView = (VideoView)itemView.findViewById(R.id.videoViewVideoMedia);
            videoCard = (CardView)itemView.findViewById(R.id.cardViewVideoMedia);
            imageCard = (CardView)itemView.findViewById(R.id.cardViewImageMedia);
            imageDownloadButton = (Button)itemView.findViewById(R.id.buttonImageDownload) ;
            imageDownloadAltButton = (ImageButton)itemView.findViewById(R.id.buttonImageDownload1) ;
            videoDownloadAltButton = (ImageButton)itemView.findViewById(R.id.buttonVideoDownload1) ;
            videoDownloadButton = (Button)itemView.findViewById(R.id.buttonVideoDownload) ;
            playButton = (ImageView)itemView.findViewById(R.id.buttonVideoPlay);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
        }
    }
    /**
     * Returns a listener that copies statusFile into the save folder. The Runnable runs at once on
     * the click thread, so a large video holds the UI until the copy ends. The toast appears only
     * after copyFile returns, and any exception is logged with no toast.
     */
    public View.OnClickListener saveListener(final File statusFile)
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {


                            Log.i("LOGS", statusFile + "");
                            copyFile(statusFile, new File(Environment.getExternalStorageDirectory().toString() +saveFolder +statusFile.getName()));
                            Toast.makeText(activity,"Status Saved",Toast.LENGTH_SHORT).show();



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
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        try {

            final File file = files.get(position);

            // All four download buttons are given the same save action; which pair the user sees
            // depends on the visible card.
            holder.imageDownloadButton.setOnClickListener(saveListener(file));
            holder.videoDownloadButton.setOnClickListener(saveListener(file));
            holder.imageDownloadAltButton.setOnClickListener(saveListener(file));
            holder.videoDownloadAltButton.setOnClickListener(saveListener(file));
            holder.imageView.setOnClickListener(openPhotoListener(file));
            holder.thumbnailView.setOnClickListener(openVideoListener(file));
            holder.playButton.setOnClickListener(openVideoListener(file));


            if (file.getAbsolutePath().endsWith(".mp4")){
                holder.imageCard.setVisibility(View.GONE);
                holder.videoCard.setVisibility(View.VISIBLE);
                // A URI with no scheme keeps the plain path, so getPath hands createVideoThumbnail
                // the same file path.
                final Uri videoToOpen = Uri.parse(file.getAbsolutePath());
                holder.videoView.setVideoURI(videoToOpen);
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoToOpen.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
                BitmapDrawable thumb = new BitmapDrawable(thumbnail);
                holder.thumbnailView.setBackground(thumb);
                // Once prepared, the player loops and is started then paused at once, leaving it
                // paused.
                holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mediaPlayer) {
                        mediaPlayer.setLooping(true);
                        holder.videoView.start();
                        holder.videoView.pause();
                    }
                });

            }

            // if to set the image viewer if its a image or video

            else {
                // decodeRowPicture returns null for a file it cannot decode, which leaves the image
                // view empty.
                Bitmap bitmapimage = decodeRowPicture(file.getAbsolutePath());
                holder.imageView.setImageBitmap(bitmapimage);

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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * A row's picture is 120dp high in a three-column grid: about 360 pixels on a dense screen.
     */
    private static final int ROW_PICTURE_SIZE = 360;

    /**
     * Decodes the image at path for a list row, halving it while its shorter side stays at least
     * ROW_PICTURE_SIZE, so that a full-resolution photo does not take its whole size in memory.
     * Returns null for a file that cannot be decoded.
     */
    public static Bitmap decodeRowPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles while halving once more would still leave the shorter side at or
        // above 360. For a 1080x1920 photo, 1080/2 = 540 is at least 360, so the sample becomes 2;
        // 1080/4 = 270 is below 360, so the loop stops and the bitmap is 540x960. When bounds
        // cannot be read, outWidth is -1, so the test gives 0 and the sample stays 1.
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= ROW_PICTURE_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // A sample size of n makes the decoder return 1/n of the width and height, so memory drops
        // by about n squared.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Copies the bytes of sourceFile into destFile, creating the parent folders and the file
     * first. The whole source size is requested in one channel transfer.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        // If the folders cannot be made, opening the output stream below throws
        // FileNotFoundException, an IOException, to the caller.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            // FileOutputStream truncates an existing file, so saving the same status twice leaves
            // one copy holding the latest bytes.
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            // Each channel is closed in the finally block, and closing a channel from getChannel
            // also closes the stream it came from.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }



    /**
     * Opens the image viewer on statusFile, the status as listed. The URI goes in as a Uri extra
     * under "imagepath".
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

                            Uri photo = Uri.fromFile(statusFile);
                            try {
                                Intent photoviewer = new Intent(activity, Photoviewer.class);
                                photoviewer.putExtra("imagepath", photo);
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
     * Opens the video viewer on the original status file, passing its file Uri as a String under
     * "imagepath". Unlike the saved list's version, it sends no share Uri.
     */
    public View.OnClickListener openVideoListener(final File statusFile) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {


                            Uri video = Uri.fromFile(statusFile);


                            try {
                                Intent videoviewer = new Intent(activity, Videoviewer.class);
                                videoviewer.putExtra("imagepath", video.toString());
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

}
