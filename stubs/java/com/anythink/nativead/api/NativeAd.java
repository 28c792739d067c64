// Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): a loaded self-rendered native ad; prepare adds its "Dislike ad" close button.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;

public class NativeAd {
    private final ATAdInfo info;
    private IATThirdPartyMaterial material;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(ATAdInfo info, IATThirdPartyMaterial material) {
        this.info = info;
        this.material = material;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    /** The stand-in's ads all come as material for the app to render. */
    public boolean isNativeExpress() {
        return false;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (selfRenderView != null) view.addView(selfRenderView);
    }

    public IATThirdPartyMaterial getAdMaterial() {
        return material;
    }

    /** Binds the click views, adds the close button where the choice view goes, and counts the impression. */
    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        for (View clickView : prepareInfo.clickViewList) {
            clickView.setOnClickListener(v -> eventListener.onAdClicked(view, info));
        }
        TextView close = new TextView(view.getContext());
        close.setText("X");
        close.setContentDescription("Dislike ad");
        close.setOnClickListener(v -> dislikeListener.onAdCloseButtonClick(view, info));
        view.addView(close, prepareInfo.choiceViewLayoutParams);
        eventListener.onAdImpressed(view, info);
    }

    public void destory() {
        material = null;
        eventListener = null;
        dislikeListener = null;
    }
}
