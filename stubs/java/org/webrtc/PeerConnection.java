// Stand-in for WebRTC's PeerConnection (not the real library): offers and answers list the added tracks in SDP, a local description yields a host candidate (a loopback UDP port), a remote one yields the remote stream, and datagram checks between the candidates give the ICE state; no media flows.
package org.webrtc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState newState);

        void onAddStream(MediaStream stream);
    }

    public static class IceServer {
        public final String url;
        public final String username;
        public final String password;

        private IceServer(Builder builder) {
            url = builder.url;
            username = builder.username;
            password = builder.password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final String url;
            private String username = "", password = "";

            private Builder(String url) {
                this.url = url;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(this);
            }
        }
    }

    /**
     * Kept but never used: the only candidate is one loopback host candidate, whereas WebRTC
     * gathers server-reflexive and relay candidates from these servers.
     */
    public final List<IceServer> iceServers;
    private final Observer observer;
    private final List<MediaStreamTrack> tracks = new ArrayList<>();
    public IceConnectionState iceConnectionState = IceConnectionState.NEW;
    public SessionDescription localDescription, remoteDescription;
    private final long sessionId = new Random().nextLong() & Long.MAX_VALUE;
    private final DatagramSocket socket;
    // Observers are called on this thread, never on the caller's.
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });

    PeerConnection(List<IceServer> iceServers, Observer observer) {
        this.iceServers = iceServers;
        this.observer = observer;
        try {
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addTrack(MediaStreamTrack track) {
        tracks.add(track);
    }

    /**
     * The constraints are ignored, and the offer holds only one m-line per added track, with no
     * ICE credentials, fingerprint or codec lines such as WebRTC writes.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        run(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp())));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        run(() -> {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp()));
            }
        });
    }

    /**
     * Any description is accepted without parsing, here and in setRemoteDescription, so
     * onSetFailure is never called, unlike WebRTC, which rejects malformed SDP.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        run(() -> {
            localDescription = description;
            sdpObserver.onSetSuccess();
            observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 "
                    + socket.getLocalAddress().getHostAddress() + " " + socket.getLocalPort() + " typ host"));
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        run(() -> {
            remoteDescription = description;
            sdpObserver.onSetSuccess();
            MediaStream stream = null;
            String kind = "";
            for (String line : description.description.split("\r\n")) {
                if (line.startsWith("m=")) {
                    kind = line.substring(2, line.indexOf(' '));
                } else if (line.startsWith("a=msid:")) {
                    String[] ids = line.substring(7).split(" ");
                    if (stream == null) {
                        stream = new MediaStream(ids[0]);
                    }
                    if (kind.equals(MediaStreamTrack.VIDEO_TRACK_KIND)) {
                        stream.videoTracks.add(new VideoTrack(ids[1], null));
                    } else {
                        stream.audioTracks.add(new AudioTrack(ids[1], null));
                    }
                }
            }
            if (stream != null) {
                observer.onAddStream(stream);
            }
        });
    }

    /**
     * The candidate is not validated: a line with fewer than six space-separated fields throws
     * here, where WebRTC would return false.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        String[] fields = candidate.sdp.split(" ");
        InetSocketAddress remote = new InetSocketAddress(fields[4], Integer.parseInt(fields[5]));
        Thread checks = new Thread(() -> check(remote), "ice_checks");
        checks.setDaemon(true);
        checks.start();
        return true;
    }

    // Connectivity checks: a datagram to the peer's candidate about every 250 ms; hearing the peer
    // makes the connection CONNECTED, 5 s of silence after that DISCONNECTED.
    private void check(InetSocketAddress remote) {
        long heard = 0;
        try {
            socket.setSoTimeout(250);
            while (!socket.isClosed()) {
                // Checks are one-byte datagrams, and any datagram received counts as hearing the
                // peer, whereas WebRTC exchanges STUN binding requests.
                socket.send(new DatagramPacket(new byte[1], 1, remote));
                try {
                    socket.receive(new DatagramPacket(new byte[1], 1));
                    heard = System.currentTimeMillis();
                    setIceConnectionState(IceConnectionState.CONNECTED);
                    Thread.sleep(250);
                } catch (SocketTimeoutException e) {
                    if (heard != 0 && System.currentTimeMillis() - heard > 5000) {
                        setIceConnectionState(IceConnectionState.DISCONNECTED);
                    }
                }
            }
        } catch (IOException | InterruptedException e) {
            // the connection was closed
        }
    }

    private synchronized void setIceConnectionState(IceConnectionState state) {
        if (iceConnectionState != state) {
            iceConnectionState = state;
            run(() -> observer.onIceConnectionChange(state));
        }
    }

    public void close() {
        iceConnectionState = IceConnectionState.CLOSED;
        signalingThread.shutdownNow();
        socket.close();
    }

    private String sdp() {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (int i = 0; i < tracks.size(); i++) {
            MediaStreamTrack track = tracks.get(i);
            sdp.append("m=").append(track.kind()).append(" 9 UDP/TLS/RTP/SAVPF ")
                    .append(track.kind().equals(MediaStreamTrack.VIDEO_TRACK_KIND) ? 96 : 111).append("\r\n")
                    .append("a=mid:").append(i).append("\r\n")
                    .append("a=msid:").append(sessionId).append(' ').append(track.id()).append("\r\n");
        }
        return sdp.toString();
    }

    private void run(Runnable task) {
        try {
            signalingThread.execute(task);
        } catch (RejectedExecutionException closed) {
            // no callbacks after close
        }
    }
}
