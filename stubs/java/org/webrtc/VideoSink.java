// Stand-in for WebRTC's VideoSink (not the real library): a view a video track can be handed to; no frames flow.
package org.webrtc;

public interface VideoSink {
}
