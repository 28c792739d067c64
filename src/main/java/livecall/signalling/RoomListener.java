package livecall.signalling;

import android.util.Log;

import io.socket.emitter.Emitter;

/**
 * The event named after the room: this side joined a room its peer made, so both are in.
 */
public final class RoomListener implements Emitter.Listener {
    public final CallSession session;

    public RoomListener(CallSession session) {
        this.session = session;
    }

    @Override
    public void call(Object... args) {
        Log.d("SignallingClient", "joined call() called with: args = [" + args[0] + "]");
        session.isActive = true;
        session.signallingListener.refreshCallUi();
    }
}
