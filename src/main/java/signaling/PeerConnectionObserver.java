package signaling;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * Peer-connection callbacks that do nothing; subclasses override the ones they handle.
 */
public class PeerConnectionObserver implements PeerConnection.Observer {
    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
    }
}
