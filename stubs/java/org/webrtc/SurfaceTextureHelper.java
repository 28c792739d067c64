// Stand-in for WebRTC's SurfaceTextureHelper (not the real library): runs the named capture thread for the EGL context; no texture.
package org.webrtc;

import android.os.HandlerThread;

public class SurfaceTextureHelper {
    public final String threadName;
    public final EglBase.Context sharedContext;
    private final HandlerThread thread;

    private SurfaceTextureHelper(String threadName, EglBase.Context sharedContext) {
        this.threadName = threadName;
        this.sharedContext = sharedContext;
        thread = new HandlerThread(threadName);
        thread.start();
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName, sharedContext);
    }

    public void dispose() {
        thread.quit();
    }
}
