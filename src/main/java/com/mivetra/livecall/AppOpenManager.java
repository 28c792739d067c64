/*
 * Shows an app-open ad when the whole process comes back to the foreground. The constructor
 * registers for per-activity callbacks, which keep currentActivity pointing at the latest started
 * or resumed activity, and for process ON_START. On ON_START the manager either shows a cached ad
 * over currentActivity or calls loadAd to fetch one for the next return. loadAd reads the ad unit
 * id from the "GAds" preferences that Constant.saveAdIds writes, and it does nothing while an ad
 * is already cached.
 */
package com.mivetra.livecall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import livecall.ui.AppOpenAdCallback;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks,
        LifecycleObserver {

    /**
     * Read in onStart to avoid starting a second ad while one is on screen. No method in this
     * class changes it from false.
     */
    public static boolean isAdShowing = false;
    /**
     * Used both as the host for show and as the context for reading preferences, and cleared by
     * onActivityDestroyed.
     */
    public Activity currentActivity;
    public final MyApplication application;

    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Registers with both the application and the process lifecycle, so one instance built from
     * the application covers every activity.
     */
    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    /**
     * Request an ad
     */
    public void loadAd() {
        // A cached ad is kept until it is shown, so later calls return without making a new
        // request.
        if (appOpenAd != null) {
            return;
        }

        // Called when an app open ad has loaded.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(ad);
                // Called when an ad has loaded.
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Called when an ad request failed.
            }
        };

        AdRequest request = new AdRequest.Builder().build();
        // With no current activity no request is made, and the next onStart tries again.
        if (currentActivity != null) {
            Context context = currentActivity;
            SharedPreferences sp = context.getSharedPreferences("GAds", Context.MODE_PRIVATE);
            // If saveAdIds has never run, the default is the literal text "null", which is passed
            // on as the ad unit id.
            String appOpenAdId = (sp.getString("appopenid", "null"));
            // The load uses the application context and portrait orientation, and its result
            // arrives in loadCallback.
            AppOpenAd.load(application, appOpenAdId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Cases: activity set, foreground flag true, no ad showing and an ad cached leads to show;
        // any other combination leads to loadAd, which returns at once if an ad is already cached.
        if (currentActivity!=null && Constant.isForeground) {
            if (!isAdShowing && appOpenAd != null) {
                Log.d("AppOpenManager", "Will show ad.");
                // The callback is given this manager and is attached to the ad right after show is
                // called.
                AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);
                Log.d("AppOpenManager", String.valueOf(currentActivity));
                appOpenAd.show(currentActivity);
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            } else {
                Log.d("AppOpenManager", "Can not show ad.");
                loadAd();
            }
        } else {
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        Log.d("Data","onActivityCreated: ====> create");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Log.d("Data","onActivityCreated: ====> started");
        // Started and resumed both update the reference, so after moving between screens it names
        // the one now on top.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Log.d("Data","onActivityCreated: ====> resume");
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Log.d("Data","onActivityCreated: ====> stopped");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Log.d("Data","onActivityCreated: ====> pause");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        Log.d("Data","onActivityCreated: ====> save");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Log.d("Data","onActivityCreated: ====> destroy");
        // Any destroyed activity clears the reference, and until another one starts, onStart only
        // calls loadAd.
        currentActivity = null;
    }
}
