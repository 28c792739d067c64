/*
 * Resizes the local camera preview on the UI thread; since the only constructor sets minimized to
 * true, each run that finds a preview shrinks it to a 100 by 150 dp box at the end side with small
 * margins.
 */
package livecall.ui;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivetra.livecall.LiveVideoCallActivity;

public final class VideoLayoutRunnable implements Runnable {

    public final LiveVideoCallActivity activity;

    public final boolean minimized;



    public VideoLayoutRunnable(LiveVideoCallActivity activity) {
        this.activity = activity;
        this.minimized = true;
    }


    @Override
    public final void run() {
        LiveVideoCallActivity callActivity = activity;
        // Nothing to resize before the preview exists.
        if (callActivity.localRenderer == null) {
            return;
        }
        // Assumes the preview sits in a FrameLayout, so its params cast to
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) callActivity.localRenderer.getLayoutParams();
        if (minimized) {
            layoutParams.height = callActivity.dpToPx(150);
            layoutParams.width = callActivity.dpToPx(100);
            // setMargins takes pixels, so these are 10 px, not dp.
            layoutParams.setMargins(10, 10, 10, 10);
            layoutParams.gravity = Gravity.END;
        } else {
            // The preview fills its parent.
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        callActivity.localRenderer.setLayoutParams(layoutParams);
    }
}
