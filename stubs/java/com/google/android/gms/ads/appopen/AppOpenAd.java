// Stand-in for the Google Mobile Ads SDK (not the real SDK): app-open ads; loads fill only when a test sets fillForTests.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    /** For tests only: when true, loads fill; off (the default), every load answers "no fill". */
    public static boolean fillForTests;
    /** For tests only: when true, a filled ad fails to show, as when the network can't present it. */
    public static boolean showFailsForTests;

    private FullScreenContentCallback callback;

    private AppOpenAd() {
    }

    /** Answers on the main looper, as the network's reply would. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fillForTests) {
                loadCallback.onAdLoaded(new AppOpenAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Lays the ad over the activity on the main looper; dismissed when its "Close ad" button is clicked. */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (showFailsForTests) {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad could not be shown."));
                return;
            }
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            FrameLayout screen = new FrameLayout(activity);
            screen.setBackgroundColor(Color.BLACK);
            screen.setClickable(true);
            TextView close = new TextView(activity);
            close.setText("X");
            close.setContentDescription("Close ad");
            close.setOnClickListener(v -> {
                root.removeView(screen);
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
            screen.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
            root.addView(screen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (callback != null) callback.onAdShowedFullScreenContent();
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
