/*
 * Receives WebRTC audio playback track errors and ignores all three kinds, so track, init and
 * start failures are neither logged nor handled.
 */
package livecall.ui;

import org.webrtc.audio.JavaAudioDeviceModule;

public final class AudioTrackErrorHandler implements JavaAudioDeviceModule.AudioTrackErrorCallback {
    @Override
    public final void onWebRtcAudioTrackError(String s) {
    }

    @Override
    public final void onWebRtcAudioTrackInitError(String errorCode) {
    }

    @Override
    public final void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode audioTrackStartErrorCode,  String error) {
    }
}
