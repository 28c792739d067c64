/*
 * Socket listener for "bye". It logs the event and passes the peer's hang-up to the session's
 * signalling listener.
 */
package livecall.signalling;

import android.util.Log;

import io.socket.emitter.Emitter;

/**
 * "bye": the peer left the room.
 */
public final class ByeListener implements Emitter.Listener {
    public final CallSession session;

    public ByeListener(CallSession session) {
        this.session = session;
    }

    @Override
    public void call(Object... args) {
        Log.d("SignallingClient", "bye call() called");
        // signallingListener must be set before events arrive; otherwise this throws a
        // NullPointerException.
        session.signallingListener.onRemoteHangUp();
    }
}
