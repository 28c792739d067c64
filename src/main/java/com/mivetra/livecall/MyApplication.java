/*
 * Sets up process-wide state when the app starts. It keeps itself in the static instance and
 * installs multidex support. It attaches Splash_AppopenAds both to every activity's lifecycle and
 * to the process lifecycle. It then initialises ATSDK with the app id and key from resources.
 * Failures in the SDK init and in the WebView setup are printed and otherwise ignored, so startup
 * goes on.
 */
package com.mivetra.livecall;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.anythink.core.api.ATSDK;

public class MyApplication extends MultiDexApplication {


    public static MyApplication instance;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);

    }



    @Override
        public void onCreate() {

        super.onCreate();
        instance = this;

        AppOpenManager appOpenManager = new AppOpenManager(this);
        // Waits on the splash for an app-open ad; registered before any activity starts.
        Splash_AppopenAds splashAppopenAds = new Splash_AppopenAds();
        registerActivityLifecycleCallbacks(splashAppopenAds);
        // Observing the process lifecycle makes its ON_START handler run when the app as a whole
        // comes to the foreground, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(splashAppopenAds);

        try {
            ATSDK.init(this, getString(R.string.topup_appid), getString(R.string.topup_appkey));
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            if (Build.VERSION.SDK_INT >= 28) {
                String processName = Application.getProcessName();
                if (!getPackageName().equals(processName)) {
                    // Each process other than the main one gets its own WebView data directory,
                    // because from API 28 processes may not share one.
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }



}
