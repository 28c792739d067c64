package livecall.ui;

import com.mivetra.livecall.LiveVideoCallActivity;

import org.webrtc.VideoTrack;

/**
 * Run on the UI thread when the remote stream arrives: its video track is drawn by the remote
 * renderer.
 */
public final class RemoteVideoRunnable implements Runnable {
    public final LiveVideoCallActivity activity;
    public final VideoTrack track;

    public RemoteVideoRunnable(LiveVideoCallActivity activity, VideoTrack track) {
        this.activity = activity;
        this.track = track;
    }

    @Override
    public final void run() {
        track.addSink(activity.remoteRenderer);
    }
}
