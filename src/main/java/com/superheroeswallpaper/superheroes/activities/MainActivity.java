/*
 * Builds the four tab fragments once, adds them all to one container, and switches between them by
 * showing one and hiding the rest rather than replacing, so each keeps its state. On recreation,
 * the fragments the FragmentManager restored are found again by their tags tab0 to tab3 instead of
 * being added twice. The TabLayout titles are added in the same order as the tabs array, so a
 * tab's position is its index there.
 */
package com.superheroeswallpaper.superheroes.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.superheroeswallpaper.wallpaper.superheroes.R;

import unnamed.CategoryFragment;
import unnamed.PopularFragment;
import unnamed.RandomFragment;
import unnamed.RecentFragment;

/**
 * The start: tabs Recent, Popular, Random and Categories over one container, which shows the
 * selected tab's fragment and keeps the others hidden, so each keeps what it loaded.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Counts the taps that open a wallpaper or a category; the third goes through the ad manager.
     */
    public static int adCounter = 1;

    public final Fragment[] tabs = new Fragment[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // Looking up by tag first avoids a second copy after a configuration change, when the
            // manager has already restored the fragment.
            tabs[i] = fragmentManager.findFragmentByTag("tab" + i);
            if (tabs[i] == null) {
                // The order 0 to 3 must match the order of the tab titles added below.
                tabs[i] = i == 0 ? new RecentFragment() : i == 1 ? new PopularFragment()
                        : i == 2 ? new RandomFragment() : new CategoryFragment();
                transaction.add(R.id.container, tabs[i], "tab" + i);
            }
        }
        // commitNow runs the adds at once, so showTab's own transaction finds every fragment
        // already attached.
        transaction.commitNow();

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        for (int title : new int[] {R.string.tab_recent, R.string.tab_popular, R.string.tab_random, R.string.tab_categories}) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab added is selected before the listener exists, so this call is what shows
        // the initial tab, position 0.
        showTab(tabLayout.getSelectedTabPosition());
    }

    public void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == position) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commitNow();
    }
}
