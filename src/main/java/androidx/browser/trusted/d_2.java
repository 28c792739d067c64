package androidx.browser.trusted;

import com.mivetra.livecall.LiveVideoCallActivity;

import org.webrtc.VideoTrack;

/**
 * Run on the UI thread when the remote stream arrives: its video track is drawn by the remote
 * renderer. Kind 1 is the only kind passed.
 */
public final class d_2 implements Runnable {
    public final LiveVideoCallActivity activity;
    public final VideoTrack track;
    public final int kind;

    public d_2(LiveVideoCallActivity activity, VideoTrack track, int kind) {
        this.activity = activity;
        this.track = track;
        this.kind = kind;
    }

    @Override
    public final void run() {
        track.addSink(activity.remoteRenderer);
    }
}
