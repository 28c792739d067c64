// Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): a full-screen ad laid over the activity, closed by its "Close ad" button.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper, as the network's reply would. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ATSDK.fillForTests) {
                listener.onInterstitialAdLoadFail(new AdError("4001", "no fill"));
                return;
            }
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** A loaded ad is shown once; close comes when its "Close ad" button is clicked. */
    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout screen = new FrameLayout(activity);
        screen.setBackgroundColor(Color.BLACK);
        screen.setClickable(true);
        TextView close = new TextView(activity);
        close.setText("X");
        close.setContentDescription("Close ad");
        close.setOnClickListener(v -> {
            root.removeView(screen);
            listener.onInterstitialAdClose(info);
        });
        screen.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        root.addView(screen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onInterstitialAdShow(info);
    }
}
