package livecall.signalling;

import android.util.Log;

import io.socket.emitter.Emitter;

/**
 * "created": this side made the room, so it is the one that offers.
 */
public final class CreatedListener implements Emitter.Listener {
    public final CallSession session;

    public CreatedListener(CallSession session) {
        this.session = session;
    }

    @Override
    public void call(Object... args) {
        Log.d("SignallingClient", "created call() called with: args = [" + args[0] + "]");
        session.isInitiator = true;
    }
}
