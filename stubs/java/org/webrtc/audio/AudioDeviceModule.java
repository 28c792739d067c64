// Stand-in for WebRTC's AudioDeviceModule (not the real library): the type the factory builder takes.
package org.webrtc.audio;

public interface AudioDeviceModule {
}
