// Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): native ad requests; they fill only with materialForTests.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.IATThirdPartyMaterial;

import java.util.Map;

public class ATNative {
    /** For tests only: the material a request fills with; null (the default) answers "no fill". */
    public static IATThirdPartyMaterial materialForTests;

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /** Answers on the main looper, as the network's reply would. */
    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (materialForTests == null) {
                listener.onNativeAdLoadFail(new AdError("4001", "no fill"));
                return;
            }
            loaded = new NativeAd(new ATAdInfo(placementId), materialForTests);
            listener.onNativeAdLoaded();
        });
    }

    /** Hands out the loaded ad once. */
    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
