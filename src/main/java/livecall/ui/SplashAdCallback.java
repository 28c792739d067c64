package livecall.ui;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.mivetra.livecall.SplashActivity;
import com.mivetra.livecall.Splash_AppopenAds;
import com.mivetra.livecall.StartActivity;

/**
 * App-open ad shown on the splash: once it closes, StartActivity opens and the next ad is loaded.
 */
public final class SplashAdCallback extends FullScreenContentCallback {
    public final Splash_AppopenAds ads;

    public SplashAdCallback(Splash_AppopenAds ads) {
        this.ads = ads;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Cleared before loadAd so the dismissed ad is not shown again.
        ads.appOpenAd = null;
        Splash_AppopenAds.isShowingAd = false;
        SplashActivity splashActivity = SplashActivity.instance;
        if (splashActivity != null) {
            splashActivity.startActivity(new Intent(splashActivity, StartActivity.class));
            splashActivity.finish();
        }
        ads.loadAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // An ad that can't be shown moves on as a closed one, so the splash is not left waiting.
        onAdDismissedFullScreenContent();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Splash_AppopenAds.isShowingAd = true;
    }
}
