/*
 * Shows a banner image as the launcher screen and sends a GET for the ad id array to the app
 * server, handing the JSON to AdConfigResponseListener. It publishes itself in a static field so
 * that SplashAdCallback can open StartActivity and finish the splash once the app-open ad closes.
 * The field is cleared when this instance is destroyed.
 */
package com.mivetra.livecall;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import livecall.ui.AdConfigResponseListener;

/**
 * Launcher screen: fetches the ad ids from the app's server while Splash_AppopenAds waits for an
 * app-open ad and then opens StartActivity.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Read by SplashAdCallback when the ad closes. When it is null, the ad callback starts no
     * screen.
     */
    public static SplashActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the request is queued, so the field is already filled when a later callback
        // reads it.
        instance = this;
        ImageView banner = new ImageView(this);
        banner.setImageResource(R.drawable.banner);
        setContentView(banner);

        // Any error is only logged and the splash stays up, so moving on depends on the ad
        // callbacks alone.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, Constant.baseAppUrl() + "adids", null,
                new AdConfigResponseListener(this), error -> Log.e("SplashActivity", "Ad ids not loaded: " + error));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if no newer splash has replaced this one, so a late destroy does not wipe
        // the new instance.
        if (instance == this) {
            instance = null;
        }
    }
}
