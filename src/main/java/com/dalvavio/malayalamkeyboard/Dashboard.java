/*
 * Hosts the typing screen and fills its three pad containers with their fragments in one
 * transaction.
 */
package com.dalvavio.malayalamkeyboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The typing screen: the typed text, the search box with its suggestion list, and the three key
 * pads. The pads look up the activity's views, so they are added after setContentView.
 */
public class Dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        // Only on a fresh start: after recreation the fragment manager restores the pads itself,
        // and adding them again would stack a second copy in each container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.keyboard_pad, new KeyboardFragment())
                    .add(R.id.swaram_pad, new SwaramFragment())
                    .add(R.id.chillu_pad, new MalayalamSearchFragment())
                    .commit();
        }
    }
}
