/*
 * Tracks an app-open ad's full-screen lifecycle in AppOpenManager: showing sets the static
 * isAdShowing flag, and dismissal clears the held ad, resets the flag and asks the manager to load
 * the next one.
 */
package livecall.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.mivetra.livecall.AppOpenManager;

public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;
    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public  final void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        manager.loadAd();

    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show only logs; the flag and the held ad are left as they were and no reload
        // starts.
        Log.d("AppOpenManager","Error display show ad."+adError.getMessage());

    }

    @Override
    public  final void onAdShowedFullScreenContent() {
        AppOpenManager.isAdShowing = true;

    }
}
