/*
 * Receives WebRTC audio recording errors and ignores each of them, so record, init and start
 * failures get no reaction.
 */
package livecall.ui;

import org.webrtc.audio.JavaAudioDeviceModule;

public final class AudioRecordErrorHandler implements JavaAudioDeviceModule.AudioRecordErrorCallback {
    @Override
    public final void onWebRtcAudioRecordError(String s) {
    }

    @Override
    public final void onWebRtcAudioRecordInitError(String s) {
    }

    @Override
    public final  void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode audioRecordStartErrorCode, String errorCode) {
    }
}
