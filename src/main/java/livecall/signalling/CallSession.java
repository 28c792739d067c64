package livecall.signalling;

import android.util.Log;

import io.socket.client.Socket;

import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

/**
 * The call's signalling state on the socket.io connection: the room, who made it, and whether
 * the peer is in.
 */
public class CallSession {
    public Socket socket;
    public String roomId = "";
    /**
     * True on the side that created the room; that side makes the offer.
     */
    public boolean isInitiator;
    /**
     * True once both users are in the room.
     */
    public boolean isActive;
    public boolean isClosed;
    /**
     * Null keeps the platform's default trust managers.
     */
    public TrustManager[] trustManagers;
    public SignallingListener signallingListener;

    public interface SignallingListener {
        void refreshCallUi();

        void onRemoteOffer(JSONObject offer);

        void applyRemoteDescription(JSONObject answer);

        void addRemoteIceCandidate(JSONObject candidate);

        void onRemoteCamera(boolean cameraFlag);

        void onRemoteHangUp();
    }

    public void createOrJoinRoom(String roomId) {
        Log.d("SignallingClient", "createOrJoinRoom() called with: roomId = [" + roomId + "]");
        socket.emit("create or join", roomId);
    }

    public void sendDescription(SessionDescription sessionDescription) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", sessionDescription.type.canonicalForm());
            message.put("sdp", sessionDescription.description);
            socket.emit("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the peer this side left and drops the connection; a second call does nothing.
     */
    public void close() {
        if (socket != null && !isClosed) {
            socket.emit("bye", roomId);
            socket.disconnect();
        }
        isClosed = true;
    }
}
