/*
 * Socket listener for "full". It logs the room name argument and changes no session state.
 */
package livecall.signalling;

import android.util.Log;

import io.socket.emitter.Emitter;

/**
 * "full": the room already holds two users.
 */
public final class FullListener implements Emitter.Listener {
    /**
     * Holds no state, so one shared instance serves every socket.
     */
    public static final FullListener INSTANCE = new FullListener();

    @Override
    public void call(Object... args) {
        Log.d("SignallingClient", "full call() called with: args = [" + args[0] + "]");
    }
}
