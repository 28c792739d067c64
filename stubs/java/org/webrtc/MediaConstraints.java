// Stand-in for WebRTC's MediaConstraints (not the real library): the callers set no constraint, so it holds none.
package org.webrtc;

public class MediaConstraints {
}
