/*
 * Prepared callback given to the fallback video view of native ads; it does nothing when playback
 * is ready.
 */
package ads;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
    }
}
