/*
 * Holds one interstitial ad for the whole process in a static field. The first call to
 * loadInterstitial creates it with that caller's activity, and later calls reuse it. Every load
 * call asks the SDK for an ad, and the listener starts the next load as soon as an ad begins
 * showing, so a new ad is fetched while the current one is on screen. showInterstitial shows an ad
 * only when the SDK reports one ready, and it depends on loadInterstitial having created the field
 * first.
 */
package ads;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.mivetra.livecall.R;

public final class InterstitialManager {
    /**
     * All callers share this field, and nothing here clears it. The activity and listener given at
     * first creation stay in use for later loads.
     */
    public static ATInterstitial interstitial;

    public static void loadInterstitial(Activity activity) {
        // The listener is attached only when the ad is created, so repeat calls add no extra
        // listeners and just issue another load.
        if (interstitial == null) {
            interstitial = new ATInterstitial(activity, activity.getString(R.string.topup_interstitial));
            interstitial.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    // 广告加载成功
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    // 广告加载失败
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    // 广告点击
                }

                // Starting a load the moment an ad shows keeps the next ad in preparation for a
                // later showInterstitial call.
                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    // 广告开始展示
                    interstitial.load();
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    // 广告关闭
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                    // 广告视频开始
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                    // 广告视频结束
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    // 视频错误
                }
            });
        }
        interstitial.load();
    }

    public static void showInterstitial(Activity activity) {
        // If no ad has loaded yet, or the last one was shown and its reload hasn't finished, the
        // call returns without showing anything.
        if (interstitial.isAdReady()) {
            interstitial.show(activity);
        }
    }
}
