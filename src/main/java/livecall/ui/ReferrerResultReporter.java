package livecall.ui;

import com.mivetra.livecall.Constant;
import com.mivetra.livecall.VideoCall_Activity;

import util.InstallReferrerLog;

/**
 * Receives the install referrer setup result. A connected service (0) or one this device does not
 * have (2) is a final answer, so the check is marked done and not run again; other codes leave it
 * for the next start.
 */
public final class ReferrerResultReporter {
    public final VideoCall_Activity activity;
    public ReferrerResultReporter(VideoCall_Activity activity) {
        this.activity = activity;
    }

    public final void onSetupFinished(int code) {
        InstallReferrerLog.logVerbose("Install referrer setup finished: " + code);
        if (code == 0 || code == 2) {
            Constant.setLoaded(activity);
        }
    }
}
