/*
 * Starts playback as soon as the screen is created and offers sharing only when a share Uri came
 * with the intent; the menu check and the share action both read the field set in onCreate.
 */
package com.dalvavio.malayalamkeyboard.statussaver;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvavio.malayalamkeyboard.R;

/**
 * Plays the video passed in the "imagepath" extra (a String or a Uri), with a share action when
 * "videotosharepath" is given
 */
public class Videoviewer extends AppCompatActivity {
    VideoView videoView;
    Uri shareUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoviewer);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Video Preview - Status Saver");
        this.videoView = findViewById(R.id.video);
        this.videoView.setMediaController(new MediaController(this));
        // Going through String.valueOf is what lets either extra type be parsed the same way.
        this.videoView.setVideoURI(Uri.parse(String.valueOf(getIntent().getExtras().get("imagepath"))));
        this.videoView.start();
        this.shareUri = getIntent().getParcelableExtra("videotosharepath");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With no share Uri the menu stays empty, so the share item can never be selected with a
        // null Uri.
        if (this.shareUri != null) {
            getMenuInflater().inflate(R.menu.statusmenu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_share) {
            // Sent with the fixed video/mp4 type, whatever file is playing.
            Photoviewer.share(this, this.shareUri, "video/mp4");
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
