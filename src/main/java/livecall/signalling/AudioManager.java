package livecall.signalling;

import android.content.Context;

import com.mivetra.livecall.Constant;

/**
 * The call's audio: while a call runs the platform audio is in communication mode, with the
 * speakerphone as chosen in Settings; stop puts back the mode and speaker state found at start.
 */
public class AudioManager {
    public final Context context;
    public final android.media.AudioManager platformAudio;
    public int savedMode;
    public boolean savedSpeakerOn;

    public AudioManager(Context context) {
        this.context = context;
        platformAudio = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start(Listener listener) {
        savedMode = platformAudio.getMode();
        savedSpeakerOn = platformAudio.isSpeakerphoneOn();
        boolean speakerOn = context.getSharedPreferences(Constant.prefFileName, Context.MODE_PRIVATE)
                .getBoolean(Constant.keyAudioMode, false);
        platformAudio.setMode(android.media.AudioManager.MODE_IN_COMMUNICATION);
        platformAudio.setSpeakerphoneOn(speakerOn);
    }

    public void stop() {
        platformAudio.setSpeakerphoneOn(savedSpeakerOn);
        platformAudio.setMode(savedMode);
    }

    /**
     * Handed to start by the call; it carries no events.
     */
    public interface Listener {
    }
}
