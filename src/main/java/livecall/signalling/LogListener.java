/*
 * Socket listener for the server's "log" event, which only writes the lines to the debug log.
 */
package livecall.signalling;

import android.util.Log;

import io.socket.emitter.Emitter;

import java.util.Arrays;

/**
 * "log": the server's own lines about the room.
 */
public final class LogListener implements Emitter.Listener {
    public static final LogListener INSTANCE = new LogListener();

    @Override
    public void call(Object... args) {
        // Arrays.toString prints every argument, and an empty array prints as [].
        Log.d("SignallingClient", "log call() called with: args = " + Arrays.toString(args));
    }
}
