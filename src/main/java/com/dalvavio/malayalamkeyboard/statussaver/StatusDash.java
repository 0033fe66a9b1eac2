/*
 * Hosts the three status tabs (images, videos and saved) under a bottom navigation bar, with a
 * banner ad and an interstitial ad that depend on a remote config flag. onCreate wires up the
 * navigation, adds an AdView with no ad loaded to the container and fetches remote config. On a
 * successful fetch it activates the config and calls loadInterstitialAd, which loads both ads only
 * when "showAds2" is "true". onCreate also warns when WhatsApp is not installed and asks for
 * storage access. Pressing back twice within 3000 ms shows the loaded interstitial, whose
 * dismissal opens Dashboard, or opens Dashboard directly when no ad is loaded.
 */
package com.dalvavio.malayalamkeyboard.statussaver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dalvavio.malayalamkeyboard.Dashboard;
import com.dalvavio.malayalamkeyboard.R;

public class StatusDash extends AppCompatActivity {
    /**
     * Null until a load succeeds; it is set back to null when loading fails or once the ad has
     * shown, so each loaded ad is shown at most once.
     */
    InterstitialAd interstitialAd;
    AdView adView;
    /**
     * True for 3000 ms after the first back press.
     */
    boolean exitPressed = false;
    private FrameLayout adContainer;
    FirebaseRemoteConfig remoteConfig;
    /**
     * Set once in onCreate from the package lookup.
     */
    boolean whatsappInstalled = false;

    private void loadInterstitialAd() {
        // Any text other than "true", such as "false", skips both the banner and the interstitial.
        if (remoteConfig.getString("showAds2").equals("true")) {
            loadBannerAd();
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load runs asynchronously; the callback stores the ad, not this call.
            InterstitialAd.load( this, getResources().getString(R.string.interstitital_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    StatusDash.this.interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    StatusDash.this.interstitialAd = ad;
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                            // Dismissing the shown interstitial is where the double back press
                            // reaches Dashboard.
                            Intent intent = new Intent( StatusDash.this.getApplicationContext(), Dashboard.class);
                             StatusDash.this.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d("TAG", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                             // Clearing the field once the ad shows means a later double back
                             // press opens Dashboard directly instead of reusing this ad.
                             StatusDash.this.interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                }
            });
        }
    }

    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The width in dp is pixels divided by density: 1080 px at density 2.625 gives 411 dp,
        // which sizes the anchored adaptive banner.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    /**
     * A no-op listener: once a reselect listener is set, BottomNavigationView does not call the
     * selection listener again, so tapping the current tab does not navigate a second time.
     */
    private static void ignoreReselect(MenuItem item) {
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        this.adView.setAdSize(adSize);
        this.adView.loadAd(adRequest);
    }

    private void requestStoragePermission() {
        // When a rationale is due, only the toast shows and no request is made on this launch.
        if (ActivityCompat.shouldShowRequestPermissionRationale( this, "android.permission.READ_EXTERNAL_STORAGE")) {
            Toast.makeText( this, "Storage Access permission required to save and show saved media items.", Toast.LENGTH_LONG).show();
        } else {
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            // Request code 1 is the code onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    private boolean isPackageInstalled(String packageName) {
        try {
            // GET_ACTIVITIES only widens the lookup; a missing package throws and gives false
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean hasStoragePermission() {
        // Only read access is checked
        return ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statusdash);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        new AppBarConfiguration.Builder(R.id.navigation_images, R.id.navigation_videos, R.id.navigation_saved).build();
        // The controller is looked up in nav_host_fragment, so this must follow setContentView.
        NavigationUI.setupWithNavController(navView, Navigation.findNavController( this, R.id.nav_host_fragment));
        this.adContainer = findViewById(R.id.ad_view_container);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        this.adContainer.addView(this.adView);
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        this.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        this.remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().build());
        // fetch(10) uses a 10 second cache expiration: values fetched less than 10 seconds ago are
        // reused rather than fetched again.
        this.remoteConfig.fetch(10).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Only a successful fetch leads to loading ads; when it fails, neither ad is
                // requested.
                if (task.isSuccessful()) {
                    StatusDash.this.remoteConfig.activate();
                    StatusDash.this.loadInterstitialAd();
                }
            }
        });
        navView.setOnNavigationItemReselectedListener(item -> ignoreReselect(item));
        this.whatsappInstalled = isPackageInstalled("com.whatsapp");
        if (!this.whatsappInstalled) {
            Toast.makeText( this, "Whatsapp is not installed, Please install whatsapp inorder to use this feature.", Toast.LENGTH_SHORT).show();
        }
        // The permission request runs whether or not WhatsApp is installed.
        if (!hasStoragePermission()) {
            requestStoragePermission();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press arms exitPressed for 3000 ms; a second press within that window shows
        // the interstitial or opens Dashboard
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (this.exitPressed) {
                    if (this.interstitialAd != null) {
                        this.interstitialAd.show( this);
                    } else {
                        try {
                            startActivity(new Intent( this, Dashboard.class));
                        } catch (ActivityNotFoundException ignored) {
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    // The exit is done: the window is not armed again and no new prompt shows
                    return true;
                }
                this.exitPressed = true;
                Toast.makeText( this, "Please press again to exit", Toast.LENGTH_SHORT).show();
                // The Handler is bound to the main looper, since onKeyDown runs on the main
                // thread, so the flag is reset on that same thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StatusDash.this.exitPressed = false;
                    }
                }, 3000);
                return true;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, read access, is checked; when it is granted, a new StatusDash is
        // started on top of this one so that its tabs load again with access.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getApplicationContext(), StatusDash.class));
        }
    }
}
