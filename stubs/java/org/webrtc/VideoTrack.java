// Stand-in for WebRTC's VideoTrack (not the real library): a video track and the sinks it is handed to.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    public final VideoSource source;
    public final List<VideoSink> sinks = new ArrayList<>();

    public VideoTrack(String id, VideoSource source) {
        super(id);
        // As in the library, a track needs a source to take its frames from.
        this.source = java.util.Objects.requireNonNull(source, "source");
    }

    @Override
    public String kind() {
        return VIDEO_TRACK_KIND;
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }
}
