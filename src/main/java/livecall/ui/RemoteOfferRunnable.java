/*
 * Applies a remote offer to the call: it refreshes the call UI for a session that is neither
 * active nor closed, sets the offer's SDP as the remote description, asks WebRTC for an answer
 * that LocalAnswerObserver sets and sends, and posts VideoLayoutRunnable to shrink the local
 * preview.
 */
package livecall.ui;

import com.mivetra.livecall.LiveVideoCallActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class RemoteOfferRunnable implements Runnable {

    public final LiveVideoCallActivity activity;

    public final JSONObject offer;



    public RemoteOfferRunnable(LiveVideoCallActivity activity, JSONObject offer) {
        this.activity = activity;
        this.offer = offer;
    }


    @Override
    public final void run() {
        LiveVideoCallActivity callActivity = activity;
        livecall.signalling.CallSession session = callActivity.signallingClient;
        if (!session.isActive && !session.isClosed) {
            callActivity.refreshCallUi();
        }
        try {
            PeerConnection connection = callActivity.peerConnection;
            // Without a peer connection the offer is dropped and no answer is made.
            if (connection != null) {
                connection.setRemoteDescription(new livecall.sdp.SdpObserver("localSetRemote"), new SessionDescription(SessionDescription.Type.OFFER, offer.getString("sdp")));
                callActivity.peerConnection.createAnswer(new LocalAnswerObserver(callActivity), new MediaConstraints());
                callActivity.runOnUiThread(new VideoLayoutRunnable(callActivity));
            }
        } catch (JSONException e) {
            // A missing "sdp" field lands here before any description is set, so no answer is
            // made.
            e.printStackTrace();
        }
    }
}
