// Stand-in for WebRTC's RendererCommon (not the real library): the renderer's scaling types and event callback.
package org.webrtc;

public class RendererCommon {
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL }

    public interface RendererEvents {
        void onFirstFrameRendered();
    }
}
