package com.dalvavio.malayalamkeyboard.status;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalvavio.malayalamkeyboard.R;

/**
 * Splash screen that holds the user until storage access is granted and then moves on to Dash
 */
public class Splash extends AppCompatActivity {
    private static final String[] PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private final Handler handler = new Handler();

    /**
     * The 1000 ms delay keeps the splash visible for a second before Dash replaces it
     */
    private void scheduleNavigation() {
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this::openDashboard, 1000);
    }

    /**
     * From API 30 only the all-files access op decides; older versions need both listed
     * permissions, and any result but PERMISSION_GRANTED counts as missing
     */
    private boolean lacksStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return checkManageStorageOp();
        }
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private void openDashboard() {
        startActivity(new Intent(this, Dash.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (!lacksStoragePermission()) {
            scheduleNavigation();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && lacksStoragePermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), 1234);
            } else {
                requestPermissions(PERMISSIONS, 1234);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array (request cancelled) is ignored; a still-missing permission
        // recreates the activity so onCreate asks again, unless the user denied it for good: a
        // request then comes back denied at once, and asking again would loop
        if (requestCode == 1234 && grantResults.length > 0) {
            if (lacksStoragePermission()) {
                if (shouldShowRequestPermissionRationale(PERMISSIONS[0])) {
                    recreate();
                }
            } else {
                scheduleNavigation();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the return from the all-files settings screen, which has no permission callback
        if (!lacksStoragePermission()) {
            scheduleNavigation();
        }
    }

    // True when the all-files access app-op is not in the allowed mode
    boolean checkManageStorageOp() {
        return getApplicationContext().getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow("android:manage_external_storage", getApplicationContext().getApplicationInfo().uid, getApplicationContext().getPackageName()) != AppOpsManager.MODE_ALLOWED;
    }
}
