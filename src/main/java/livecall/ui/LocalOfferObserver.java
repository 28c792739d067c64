package livecall.ui;

import com.mivetra.livecall.LiveVideoCallActivity;

import org.webrtc.SessionDescription;

/**
 * Once a local offer is created, applies it and sends it to the peer.
 */
public final class LocalOfferObserver extends livecall.sdp.SdpObserver {
		    public final LiveVideoCallActivity activity;
		    public LocalOfferObserver(LiveVideoCallActivity activity) {
		        super("localCreateOffer");
		        this.activity = activity;
		    }

			@Override

			public void onCreateSuccess(SessionDescription sessionDescription) {
			    super.onCreateSuccess(sessionDescription);
			    // Set locally before sending, the same order the answer path uses; a call torn down
			    // meanwhile has no connection and sends nothing.
			    if (activity.peerConnection != null) {
			        activity.peerConnection.setLocalDescription(new livecall.sdp.SdpObserver("localSetLocalDesc"), sessionDescription);
			        activity.signallingClient.sendDescription(sessionDescription);
			    }
			}
		}
