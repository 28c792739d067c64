// Stand-in for WebRTC's CameraVideoCapturer (not the real library): opens and switches android.hardware.Camera; sends no frames.
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;

public class CameraVideoCapturer {
    public interface CameraEventsHandler {
        void onCameraOpening(String cameraName);
    }

    public interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    private final CameraEnumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    public String cameraName;
    public Camera camera;
    public int width, height, framerate;
    private CapturerObserver capturerObserver;

    CameraVideoCapturer(CameraEnumerator enumerator, String cameraName, CameraEventsHandler eventsHandler) {
        this.enumerator = enumerator;
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
    }

    public boolean isScreencast() {
        return false;
    }

    /**
     * The helper and context are ignored and no frame ever reaches the observer, whereas in WebRTC
     * frames arrive through this helper.
     */
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
        this.capturerObserver = capturerObserver;
    }

    public void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        open();
    }

    public void stopCapture() {
        if (camera != null) {
            camera.release();
            camera = null;
            capturerObserver.onCapturerStopped();
        }
    }

    public void dispose() {
        stopCapture();
    }

    /**
     * Runs on the caller's thread and calls the handler before returning, whereas WebRTC switches
     * on its camera thread.
     */
    public void switchCamera(CameraSwitchHandler switchHandler) {
        String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            if (switchHandler != null) {
                switchHandler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        boolean capturing = camera != null;
        stopCapture();
        cameraName = names[(Camera1Enumerator.index(cameraName) + 1) % names.length];
        if (capturing) {
            open();
        }
        if (switchHandler != null) {
            switchHandler.onCameraSwitchDone(enumerator.isFrontFacing(cameraName));
        }
    }

    private void open() {
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraName);
        }
        camera = Camera.open(Camera1Enumerator.index(cameraName));
        capturerObserver.onCapturerStarted(camera != null);
    }
}
