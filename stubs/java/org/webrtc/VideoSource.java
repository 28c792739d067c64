// Stand-in for WebRTC's VideoSource (not the real library): tracks whether its capturer is running; no frames.
package org.webrtc;

public class VideoSource {
    public final boolean isScreencast;
    public boolean capturing;
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            capturing = success;
        }

        @Override
        public void onCapturerStopped() {
            capturing = false;
        }
    };

    public VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public void dispose() {
        capturing = false;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }
}
