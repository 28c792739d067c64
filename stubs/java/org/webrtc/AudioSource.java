// Stand-in for WebRTC's AudioSource (not the real library): the microphone source with its constraints; records nothing.
package org.webrtc;

public class AudioSource {
    public final MediaConstraints constraints;

    public AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }
}
