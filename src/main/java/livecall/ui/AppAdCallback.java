/*
 * Keeps the static isShowingAd flag of Splash_AppopenAds in step with the ad on screen, and on
 * dismissal drops the used ad before asking loadAd for another.
 */
package livecall.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.mivetra.livecall.Splash_AppopenAds;

/**
 * App-open ad shown over any other screen: once it closes, the next ad is loaded.
 */
public final class AppAdCallback extends FullScreenContentCallback {
    public final Splash_AppopenAds ads;

    public AppAdCallback(Splash_AppopenAds ads) {
        this.ads = ads;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        ads.appOpenAd = null;
        // Static, so it is shared with every other callback and ads instance.
        Splash_AppopenAds.isShowingAd = false;
        ads.loadAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Splash_AppopenAds.isShowingAd = true;
    }
}
