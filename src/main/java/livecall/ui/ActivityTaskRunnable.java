/*
 * Runs one of two actions chosen by an int, so a single Runnable type can be posted to the UI
 * thread: kinds 0 and 1 end the call on a LiveVideoCallActivity, and any other kind hides a
 * ContentLoadingProgressBar.
 */
package livecall.ui;

import androidx.core.widget.ContentLoadingProgressBar;

import com.mivetra.livecall.LiveVideoCallActivity;

public final class ActivityTaskRunnable implements Runnable {
    public final int kind;

    /**
     * run() casts this by kind, so it must be the type that kind expects.
     */
    public final Object target;



    public ActivityTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                LiveVideoCallActivity callActivity = (LiveVideoCallActivity) target;
                callActivity.endCall();
                break;
            }
            case 1: {
                LiveVideoCallActivity callActivity = (LiveVideoCallActivity) target;
                callActivity.endCall();
                break;
            }
            default:
                ((ContentLoadingProgressBar) target).hide();
        }
    }
}
