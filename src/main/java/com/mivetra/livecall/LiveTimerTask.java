/*
 * Each timer tick posts to activity.handler, which adds one second to the activity's
 * elapsedSeconds and writes it to callDurationText as hh:mm:ss.
 */
package com.mivetra.livecall;

import android.widget.TextView;

import java.util.TimerTask;

public final class LiveTimerTask extends TimerTask {
    public final LiveVideoCallActivity activity;

    public LiveTimerTask(LiveVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                long seconds = activity.elapsedSeconds + 1L;
                activity.elapsedSeconds = seconds;
                TextView callDurationText = activity.callDurationText;
                // Split the elapsed seconds into hh:mm:ss
                int secs = (int) seconds % 60;
                // Example: 3725 s gives secs 5, totalMinutes 62, minutes 2 and hours 1, shown as
                // "01:02:05"; hours are not wrapped, so 100 h or more prints three digits.
                long totalMinutes = (seconds - secs) / 60L;
                long minutes = totalMinutes % 60L;
                long hours = (totalMinutes - minutes) / 60L;
                callDurationText.setText(new StringBuilder("").append(String.format("%02d", hours)).append(":")
                        .append(String.format("%02d", minutes)).append(":")
                        .append(String.format("%02d", secs)).toString());
            }
        });
    }
}
