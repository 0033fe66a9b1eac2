/*
 * Displays one image passed as a Uri under the "imagepath" extra, with an adaptive banner ad and a
 * share action in the toolbar. onCreate sets up the ad, logs an analytics event, reads the Uri
 * into both imageUri and shareUri and shows it. onCreateOptionsMenu adds the share menu only when
 * that Uri is present, and choosing the action passes shareUri to the static share helper with the
 * type image/jpeg.
 */
package com.dalvavio.malayalamkeyboard.statussaver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvavio.malayalamkeyboard.R;

public class Photoviewer extends AppCompatActivity {
    AdView adView;

    FrameLayout adContainer;
    FirebaseAnalytics analytics;
    ImageView imageView;
    Uri imageUri;
    Uri shareUri;

    /**
     * Returns an inline adaptive banner size for the current orientation, at a width of 250 dp.
     */
    private AdSize createAdSize() {
        AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(getApplicationContext(), 250);
        AdView sizedAdView = new AdView(getApplicationContext());
        sizedAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        sizedAdView.setAdSize(adSize);
        sizedAdView.loadAd(new AdRequest.Builder().build());
        return adSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoviewer);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Image Preview - Status Saver");
        this.adContainer = findViewById(R.id.ad_view_container);
        this.adView = new AdView(getApplicationContext());
        this.adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        // The view goes into the container first; its size is set and the ad is loaded after that.
        this.adContainer.addView( this.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        this.adView.setAdSize(adSize);
        this.adView.loadAd(adRequest);
        this.analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putInt("item_id", 1);
        bundle.putString("item_name", "MK_S_Image_Preview");
        this.analytics.logEvent("MK_S_Image_Preview", bundle);
        this.imageView = findViewById(R.id.image);
        Intent intent = getIntent();
        // getParcelableExtra returns null when the extra is absent; the menu check below then
        // leaves sharing out.
        this.imageUri = intent.getParcelableExtra("imagepath");
        this.shareUri = intent.getParcelableExtra("imagepath");
        Log.i("LOGS", "" + this.imageUri);
        try {
            // An OutOfMemoryError while decoding a large image is caught, so the activity stays
            // open with an empty image view.
            this.imageView.setImageURI(this.imageUri);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the Uri is null no menu is inflated, though true is still returned.
        if (this.shareUri != null) {
            getMenuInflater().inflate(R.menu.statusmenu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_share) {
            try {
                Log.i("LOGS", "" + this.shareUri);
                // Any exception thrown while sharing is printed and dropped, so the activity keeps
                // running.
                share(this, this.shareUri, "image/jpeg");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The share item is handled above, but super still receives every item and its result is
        // returned.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Sends shareUri of the given type through a chooser; Videoviewer shares the same way
     */
    static void share(Activity activity, Uri shareUri, String type) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        shareIntent.setType(type);
        // Lets the receiving app read the shared stream
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareIntent, "send"));
    }
}
