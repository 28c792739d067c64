// Stand-in for WebRTC's VideoEncoderFactory (not the real library): the type the factory builder takes; no codecs.
package org.webrtc;

public interface VideoEncoderFactory {
}
