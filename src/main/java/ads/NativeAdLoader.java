/*
 * Requests one native ad sized to the screen and keeps the state that NativeLoadListener later
 * reads and replaces. That state is the loader, the SDK view that hosts the ad, the current ad,
 * and its pixel width and height. loadAd does nothing without a network connection. Otherwise it
 * builds a new loader on each call, reuses a single host view, and passes the size as local extras
 * before making the request.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.mivetra.livecall.Constant;
import com.mivetra.livecall.R;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdLoader {
    public final Activity activity;
    public final LinearLayout container;

    public int adWidth;
    public int adHeight;

    public ATNative nativeLoader;
    public ATNativeAdView adView;
    public NativeAd nativeAd;

    public NativeAdLoader(Activity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void loadAd() {
        if (Constant.isNetworkConnected(activity)) {
            nativeLoader = new ATNative(activity, activity.getString(R.string.topup_native), new NativeLoadListener(NativeAdLoader.this, container));
            if (adView == null) {
                adView = new ATNativeAdView(activity);
            }
            // 设置expressExtra
            if (nativeLoader == null) return;
            int padding = dpToPx(activity, 10);

            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // The width is the screen width minus 10 dp on each side. For example, 1080 px at
            // density 3 gives 1080 − 2·30 = 1020.
            adWidth = screenWidth - padding * 2;
            // The height is 300 dp less the same padding: at density 3 that is 900 − 60 = 840 px.
            adHeight = dpToPx(activity, 300) - padding * 2;

            Map<String, Object> expressAdLocalExtra = new HashMap<>();
            expressAdLocalExtra.put("key_width", adWidth);
            expressAdLocalExtra.put("key_height", adHeight);

            nativeLoader.setLocalExtra(expressAdLocalExtra);
            nativeLoader.makeAdRequest();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at density
     * 2.625 gives 26.25 + 0.5 = 26.75, which truncates to 26.
     */
    public int dpToPx(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
