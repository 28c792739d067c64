/*
 * Shows an app-open ad on the splash screen and whenever the app comes back to the foreground.
 * Activity lifecycle callbacks track the current activity. The process ON_START event either shows
 * a cached ad or starts loading one. On a resumed splash, a handler runnable checks every 100 ms
 * until an ad is ready or 3.5 seconds have passed, then opens StartActivity, after the ad closes
 * if one was shown. A loaded ad counts as usable for four hours.
 */
package com.mivetra.livecall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import livecall.ui.AppAdCallback;
import livecall.ui.SplashAdCallback;

import java.util.Date;

public class Splash_AppopenAds implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * True while an ad is on screen; each show path checks it first, so no second ad opens over
     * one already showing.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    /**
     * The time from System.currentTimeMillis when the held ad loaded; isAdAvailable measures the
     * ad's age from it.
     */
    public long loadTime;

    public long resumeTime;
    public boolean wasSplashPaused = false;

    public Handler handler;
    public Runnable checkRunnable;

    public void loadAd() {
        // A fresh cached ad is reused rather than replaced.
        if (!isAdAvailable()) {
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    appOpenAd = ad;
                    loadTime = System.currentTimeMillis();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                }
            };
            AdRequest request = new AdRequest.Builder().build();
            // With no tracked activity no request is made; the ad unit id comes from that
            // activity's GAds preferences.
            if (currentActivity != null) {
                SharedPreferences sp = currentActivity.getSharedPreferences("GAds", Context.MODE_PRIVATE);
                AppOpenAd.load(currentActivity, sp.getString("appopenid", "null"), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }
        }
    }

    public boolean isAdAvailable() {
        // Four hours is 1000 * 60 * 60 * 4 = 14,400,000 ms; an older ad counts as unavailable, and
        // the next loadAd replaces it.
        return appOpenAd != null && (System.currentTimeMillis() - loadTime) < (1000 * 60 * 60 * 4);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The splash gets a show-or-wait path, while any other screen either shows a ready ad or
        // only starts a load for next time.
        if (currentActivity instanceof SplashActivity) {
            if (!isShowingAd && isAdAvailable()) {
                FullScreenContentCallback callback = new SplashAdCallback(this);
                appOpenAd.setFullScreenContentCallback(callback);
                appOpenAd.show(currentActivity);
            } else {
                loadAd();
                resumeTime = new Date().getTime();

                // The handler and runnable are made once and reused, so whichever of this method
                // or onActivityResumed runs first decides which runnable is kept.
                if (handler == null || checkRunnable == null) {
                    // new Handler() binds to the calling thread's looper, which is the main thread
                    // for lifecycle events.
                    handler = new Handler();
                    checkRunnable = new AdWaitRunnable(this);
                }
                handler.post(checkRunnable);
            }
        } else {
            if (!isShowingAd && isAdAvailable()) {
                FullScreenContentCallback callback = new AppAdCallback(this);
                appOpenAd.setFullScreenContentCallback(callback);
                appOpenAd.show(currentActivity);
            } else {
                loadAd();
            }
        }
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Removing the pending runnable stops the wait from moving on while the splash is hidden;
        // wasSplashPaused lets the next resume start it again.
        if (activity instanceof SplashActivity) {
            wasSplashPaused = true;
            if (handler != null && checkRunnable != null) {
                handler.removeCallbacks(checkRunnable);
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;

        if (!(activity instanceof SplashActivity)) return;
        // Resume polling only runs after the splash has been paused once; its first start is
        // handled by onStart.
        if (!wasSplashPaused) return;

        resumeTime = System.currentTimeMillis();

        if (handler == null || checkRunnable == null) {
            handler = new Handler();

            checkRunnable = new Runnable() {
                @Override
                public void run() {
                    long currentTime = System.currentTimeMillis();

                    // The wait gives up 3500 ms after the last resume: for a resume at time t, a
                    // check at t + 3600 opens StartActivity with no ad.
                    if (currentTime - resumeTime > 3500) {
                        // Removing itself stops the loop, because the runnable only reposts itself
                        // in the final else branch.
                        handler.removeCallbacks(this);
                        SplashActivity sap = SplashActivity.instance;
                        if (sap != null) {
                            sap.startActivity(new Intent(SplashActivity.instance, StartActivity.class));
                            SplashActivity.instance.finish();
                        }
                        return;
                    }

                    if (!isShowingAd && isAdAvailable()) {
                        handler.removeCallbacks(this);

                        FullScreenContentCallback fullscreenCallback = new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dropping the shown ad makes isAdAvailable false, so the loadAd
                                // below fetches a new one.
                                appOpenAd = null;
                                isShowingAd = false;
                                SplashActivity sap = SplashActivity.instance;
                                if (sap != null) {
                                    sap.startActivity(new Intent(SplashActivity.instance, StartActivity.class));
                                    SplashActivity.instance.finish();
                                }
                                loadAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Polling has stopped, so an ad that can't be shown moves on as a
                                // closed one.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                isShowingAd = true;
                            }
                        };

                        appOpenAd.setFullScreenContentCallback(fullscreenCallback);
                        appOpenAd.show(currentActivity);
                    } else {
                        // The next check comes in 100 ms, which allows about 35 checks within the
                        // 3500 ms limit.
                        handler.postDelayed(this, 100);
                    }
                }
            };
        }
        // post runs the first check on a later pass of the message loop, not inside this callback.
        handler.post(checkRunnable);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The activity is recorded on start as well as on resume, so onStart and loadAd have an
        // activity to show on or load with.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // This is cleared when any activity is destroyed, even one that is not current, and loadAd
        // then skips until the next start or resume.
        currentActivity = null;
    }
}
