/*
 * Waits on the ads object's handler for an app-open ad, checking every 100 ms until 3.5 s have
 * passed since ads.resumeTime. If an ad is ready and the shared static isShowingAd flag is clear,
 * it shows the ad on ads.currentActivity. Once the ad closes or fails to show, it opens
 * StartActivity from SplashActivity.instance, finishes the splash and asks for a new ad. When the
 * window runs out first, it goes to StartActivity without an ad.
 */
package com.mivetra.livecall;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdWaitRunnable implements Runnable{

    public final Splash_AppopenAds ads;

    public AdWaitRunnable(Splash_AppopenAds ads) {

        this.ads = ads;
    }

    @Override
    public void run()
    {
        long todayTime = System.currentTimeMillis();
        // Example: resumeTime 10000 and now 13400 gives 3400, still inside the window; at 13600
        // the gap is 3600 and the wait ends.
        if ((todayTime - ads.resumeTime) <= 3500L) {
            if (!Splash_AppopenAds.isShowingAd && ads.isAdAvailable()) {
                // Drops any pending repeat of this runnable so no second show starts while the ad
                // is on screen.
                ads.handler.removeCallbacks(this);
                final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        ads.appOpenAd = null;

                        Splash_AppopenAds.isShowingAd = false;
                        SplashActivity splashActivity = SplashActivity.instance;
                        // The splash may already be gone; then only the ad state is reset and a
                        // new ad loaded.
                        if (splashActivity != null) {
                            splashActivity.startActivity(new Intent(SplashActivity.instance, StartActivity.class));
                            SplashActivity.instance.finish();
                        }
                        ads.loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Polling has stopped, so an ad that can't be shown moves on as a closed one.
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Splash_AppopenAds.isShowingAd = true;
                    }

                };
                ads.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                ads.appOpenAd.show(ads.currentActivity);
            } else {
                // No ad yet, or one is already showing: try again in 100 ms, about 35 checks over
                // the window.
                ads.handler.postDelayed(this, 100L);
            }
        } else {
            ads.handler.removeCallbacks(this);
            SplashActivity splashActivity = SplashActivity.instance;
            if (splashActivity != null) {
                splashActivity.startActivity(new Intent(SplashActivity.instance, StartActivity.class));
                SplashActivity.instance.finish();
            }
        }

    }
}
