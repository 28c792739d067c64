/*
 * Each timer tick posts to the activity's waitingHandler, which lowers waitingSeconds by one and
 * shows it as two digits; when it is already 0 the call is ended, and the waiting timer is stopped
 * first unless Constant.defaultMode is 0.
 */
package com.mivetra.livecall;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {

    public final LiveVideoCallActivity activity;

    public CountdownTask(LiveVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.waitingHandler.post(new Runnable() {
            @Override
            public void run() {
                if(activity.waitingSeconds!= 0)
                    activity.waitingSeconds--;
                else {
                    if(Constant.defaultMode==0)
                        activity.endCall();
                    else {
                        activity.stopWaitingTimer();
                        activity.endCall();
                    }
                }

                // Runs on both paths, so at zero the text stays "00"; 7 shows as "07".
                activity.waitingTimeText.setText(String.format("%02d",activity.waitingSeconds));
            }
        });
    }
}
