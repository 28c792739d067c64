/*
 * Receives impression, click and video playback events for a shown native ad and only logs them.
 * Impressions and clicks include the ad info string in the log line.
 */
package ads;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;

public final class NativeEventListener implements ATNativeEventListener {
    /**
     * NativeLoadListener sets this for each newly loaded ad, but none of these callbacks read it.
     */
    public final NativeAdLoader holder;

    public NativeEventListener(NativeAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        // 广告展示
        Log.i("toponad", "native ad onAdImpressed:\n" + atAdInfo.toString());
    }

    @Override
    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        // 广告被点击
        Log.i("toponad", "native ad onAdClicked:\n" + atAdInfo.toString());
    }

    @Override
    public void onAdVideoStart(ATNativeAdView nativeAdView) {
        Log.i("toponad", "native ad onAdVideoStart");
    }

    /**
     * This is called repeatedly during playback, so each progress value produces its own log line.
     */
    @Override
    public void onAdVideoProgress(ATNativeAdView nativeAdView, int progress) {
        // 广告视频进度
        Log.i("toponad", "native ad onAdVideoProgress:" + progress);
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView nativeAdView) {
        Log.i("toponad", "native ad onAdVideoEnd");
    }
}
