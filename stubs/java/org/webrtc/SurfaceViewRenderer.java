// Stand-in for WebRTC's SurfaceViewRenderer (not the real library): a SurfaceView that keeps its render settings; it draws nothing.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public EglBase.Context eglContext;
    public RendererCommon.RendererEvents rendererEvents;
    public RendererCommon.ScalingType scalingType;
    public boolean hardwareScaler;
    public boolean mirror;

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The events are stored, but onFirstFrameRendered is never called because no frame is drawn;
     * WebRTC calls it after the first frame.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        eglContext = sharedContext;
        rendererEvents = events;
    }

    public void setScalingType(RendererCommon.ScalingType type) {
        scalingType = type;
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void release() {
        eglContext = null;
        rendererEvents = null;
    }
}
