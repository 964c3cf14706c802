/*
 * Keeps the running Application in a static field when it starts, so code without a Context can
 * reach it. It also creates the Volley request queue lazily on first use, so every request shares
 * one queue.
 */
package com.superheroeswallpaper.superheroes.activities;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import stubs.AdNetwork;

/**
 * The application: one Volley request queue for the whole app, and the banner ads.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    public RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            // Using the application context keeps the queue from holding on to an Activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * Puts the banner into the given area, in place of what it showed before.
     */
    public void loadBannerAd(Activity activity, LinearLayout adLayout) {
        adLayout.removeAllViews();
        adLayout.addView(AdNetwork.bannerPlaceholder(activity));
    }
}
