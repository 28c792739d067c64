/*
 * One listener class that serves two socket events, chosen by the index fixed at construction. It
 * updates the shared CallSession and passes each peer message to the session's SignallingListener
 * by its type field.
 */
package livecall.signalling;

import android.util.Log;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

/**
 * Index 0 takes "join" (the peer came into this side's room), index 1 takes "message" (what the
 * peer sends: offer, answer, candidate or camera).
 */
public final class IndexedListener implements Emitter.Listener {
    public final CallSession session;
    public final int index;

    public IndexedListener(CallSession session, int index) {
        this.session = session;
        this.index = index;
    }

    @Override
    public void call(Object... args) {
        // Read on each event, so a listener set or replaced after registration is still used.
        CallSession.SignallingListener listener = session.signallingListener;
        switch (index) {
            case 0:
                Log.d("SignallingClient", "join call() called with: args = [" + args[0] + "]");
                // Set before refreshCallUi, so the UI sees that both users are in the room.
                session.isActive = true;
                listener.refreshCallUi();
                break;
            case 1:
                // send("message", data) puts the event name before the object; emit puts none.
                for (Object arg : args) {
                    // Non-JSON arguments, such as the event name string, are skipped. Every JSON
                    // object in the array is handled in turn.
                    if (arg instanceof JSONObject) {
                        JSONObject data = (JSONObject) arg;
                        Log.d("SignallingClient", "message call() called with: data = [" + data + "]");
                        // optString gives "" when type is missing, and that matches no case.
                        // Unknown types are ignored in the same way.
                        switch (data.optString("type")) {
                            case "offer":
                                listener.onRemoteOffer(data);
                                break;
                            case "answer":
                                listener.applyRemoteDescription(data);
                                break;
                            case "candidate":
                                listener.addRemoteIceCandidate(data);
                                break;
                            case "camera":
                                // A missing cameraFlag is passed on as false.
                                listener.onRemoteCamera(data.optBoolean("cameraFlag"));
                                break;
                        }
                    }
                }
                break;
        }
    }
}
