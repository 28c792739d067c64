/*
 * Base SDP observer that logs each create or set result at debug level, tagged with the step's
 * name.
 */
package livecall.sdp;

import android.util.Log;

import org.webrtc.SessionDescription;

/**
 * Logs each result of a session-description step under the step's name; subclasses act on it.
 */
public class SdpObserver implements org.webrtc.SdpObserver {
    /**
     * Used as the log tag, so each step's lines can be told apart.
     */
    public final String name;

    public SdpObserver(String name) {
        this.name = name;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // Only the type is logged, not the SDP text.
        Log.d(name, "onCreateSuccess() called with: sessionDescription = [" + sessionDescription.type + "]");
    }

    @Override
    public void onSetSuccess() {
        Log.d(name, "onSetSuccess() called");
    }

    @Override
    public void onCreateFailure(String s) {
        // Failures are only logged and not thrown. A subclass must override these methods to react
        // to an error.
        Log.d(name, "onCreateFailure() called with: s = [" + s + "]");
    }

    @Override
    public void onSetFailure(String s) {
        Log.d(name, "onSetFailure() called with: s = [" + s + "]");
    }
}
