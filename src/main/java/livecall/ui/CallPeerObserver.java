/*
 * Connects WebRTC peer events to the call screen: a remote stream's video is handed to the UI
 * thread for display, each local ICE candidate is sent to the other side over the signalling
 * socket, and a disconnected ICE state ends the call. Each override first calls the base observer.
 */
package livecall.ui;

import com.mivetra.livecall.Constant;
import com.mivetra.livecall.LiveVideoCallActivity;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.VideoTrack;

public final class CallPeerObserver extends signaling.PeerConnectionObserver {
		    public final LiveVideoCallActivity activity;
		    public CallPeerObserver(LiveVideoCallActivity activity) {
		        this.activity = activity;
		    }
			@Override
			public void onAddStream(MediaStream mediaStream) {
			    super.onAddStream(mediaStream);
			    // Only the first video track is shown; the stream must carry at least one.
			    VideoTrack track = mediaStream.videoTracks.get(0);
			    activity.runOnUiThread(new RemoteVideoRunnable(activity, track));
			}
			@Override
			public void onIceCandidate(IceCandidate iceCandidate) {
				 super.onIceCandidate(iceCandidate);
			    livecall.signalling.CallSession session=activity.signallingClient;
			    try {
			    	JSONObject message=new JSONObject();
			    	message.put("type", "candidate");
			    	message.put("label", iceCandidate.sdpMLineIndex);
			    	message.put("id", iceCandidate.sdpMid);
			    	message.put("candidate", iceCandidate.sdp);
					message.put("nikename", Constant.getUserName(null));
					message.put("device_id", Constant.getAndroidId());
			    	message.put("user_id", Constant.registerModel.getId());
			    	// Sent as a "message" event; any failure building or sending it is printed and
			    	// the candidate is not resent.
			    	session.socket.send("message", message);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
			}
			@Override
			public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
			    super.onIceConnectionChange(iceConnectionState);
			    if (iceConnectionState != null) {
			        // Matches the enum name, so only DISCONNECTED ends the call; other states such
			        // as FAILED or CLOSED do nothing here.
			        if (iceConnectionState.toString().equals("DISCONNECTED")) {
			        	activity.runOnUiThread(new ActivityTaskRunnable(activity, 1));
			        }
			    }
			}
		}
