// Stand-in for WebRTC's AudioTrack (not the real library): an audio track over its source.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    public final AudioSource source;

    public AudioTrack(String id, AudioSource source) {
        super(id);
        this.source = source;
    }

    @Override
    public String kind() {
        return AUDIO_TRACK_KIND;
    }
}
