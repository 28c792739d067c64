// Stand-in for WebRTC's VideoDecoderFactory (not the real library): the type the factory builder takes; no codecs.
package org.webrtc;

public interface VideoDecoderFactory {
}
