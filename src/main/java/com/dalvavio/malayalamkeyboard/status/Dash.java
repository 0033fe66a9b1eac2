/*
 * Wires the tab strip and the pager together so that either one can drive the other.
 */
package com.dalvavio.malayalamkeyboard.status;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalvavio.malayalamkeyboard.R;
import com.google.android.material.tabs.TabLayout;

import app.statussaver.TabPagerAdapter;

/**
 * The status saver's tabs (images, videos, saved), with the pages of TabPagerAdapter kept in
 * step with them
 */
public class Dash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dash);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The page count comes from the tabs in the layout, so a tab added there also changes how
        // many pages TabPagerAdapter is asked for.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // A swipe selects the matching tab here, and the next line lets a tab tap move the pager;
        // without one, the two drift apart.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
