/*
 * Finishes answering a remote offer: once WebRTC has created the local answer, it is set as the
 * local description and then sent to the other side through the signalling client.
 */
package livecall.ui;

import android.util.Log;

import com.mivetra.livecall.LiveVideoCallActivity;

import org.webrtc.SessionDescription;

public final class LocalAnswerObserver extends livecall.sdp.SdpObserver{
		    public final LiveVideoCallActivity activity;
		    public LocalAnswerObserver(LiveVideoCallActivity activity) {
		        super("localCreateAns");
		        this.activity = activity;
		    }
		    
			@Override

			public void onCreateSuccess(SessionDescription sessionDescription) {
			    super.onCreateSuccess(sessionDescription);
			    LiveVideoCallActivity callActivity = this.activity;
			    // A call torn down meanwhile has no connection, so the answer is neither applied
			    // nor sent.
			    if (callActivity.peerConnection != null) {
			        Log.e  ("testing", "doAnswer : onCreateSuccess " + sessionDescription);
			        callActivity.peerConnection.setLocalDescription(new livecall.sdp.SdpObserver("localSetLocal"), sessionDescription);
			        callActivity.signallingClient.sendDescription(sessionDescription);
			   	  }
			}
		}
