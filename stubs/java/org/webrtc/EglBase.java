// Stand-in for WebRTC's EglBase (not the real library): one shared context object, no EGL.
package org.webrtc;

public class EglBase {
    public static class Context {
    }

    private final Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public void release() {
        // There is no EGL context behind this one to free.
    }

    public Context getEglBaseContext() {
        return context;
    }
}
