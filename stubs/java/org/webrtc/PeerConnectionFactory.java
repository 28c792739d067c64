// Stand-in for WebRTC's PeerConnectionFactory (not the real library): makes sources, tracks and peer connections once initialized.
package org.webrtc;

import android.content.Context;

import java.util.List;

import org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {
    private static InitializationOptions initializationOptions;

    public static class InitializationOptions {
        public final Context applicationContext;
        public final String fieldTrials;
        public final boolean enableInternalTracer;

        private InitializationOptions(Builder builder) {
            applicationContext = builder.context.getApplicationContext();
            fieldTrials = builder.fieldTrials;
            enableInternalTracer = builder.enableInternalTracer;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context context;
            private String fieldTrials = "";
            private boolean enableInternalTracer;

            private Builder(Context context) {
                this.context = context;
            }

            public Builder setFieldTrials(String fieldTrials) {
                this.fieldTrials = fieldTrials;
                return this;
            }

            public Builder setEnableInternalTracer(boolean enable) {
                enableInternalTracer = enable;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(this);
            }
        }
    }

    public static class Options {
    }

    public static class Builder {
        private Options options;
        private AudioDeviceModule audioDeviceModule;
        private VideoEncoderFactory videoEncoderFactory;
        private VideoDecoderFactory videoDecoderFactory;

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setVideoEncoderFactory(VideoEncoderFactory factory) {
            videoEncoderFactory = factory;
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory factory) {
            videoDecoderFactory = factory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (initializationOptions == null) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory(this);
        }
    }

    public final Options options;
    /**
     * Held but never used: nothing is encoded or decoded, so the codec factories have no effect
     * here.
     */
    public final AudioDeviceModule audioDeviceModule;
    public final VideoEncoderFactory videoEncoderFactory;
    public final VideoDecoderFactory videoDecoderFactory;

    private PeerConnectionFactory(Builder builder) {
        options = builder.options;
        audioDeviceModule = builder.audioDeviceModule;
        videoEncoderFactory = builder.videoEncoderFactory;
        videoDecoderFactory = builder.videoDecoderFactory;
    }

    /**
     * Only stores the options, which createPeerConnectionFactory checks for; WebRTC also loads its
     * native library and applies the field trials here.
     */
    public static void initialize(InitializationOptions options) {
        initializationOptions = options;
    }

    public static void stopInternalTracingCapture() {
        // No trace capture is ever started here, so there is none to stop.
    }

    public static Builder builder() {
        return new Builder();
    }

    public void dispose() {
        // Holds no native threads or memory, so there is nothing to free.
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id, source);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id, source);
    }

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, PeerConnection.Observer observer) {
        return new PeerConnection(iceServers, observer);
    }
}
