package emoji;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * One floating copy of an emoji: its bitmap, start location and the frame it is shown in.
 */
public final class EmojiLayer {
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewGroup> groupRef;
    public Bitmap bitmap;
    public int[] location;
    public ViewGroup layout;

    /**
     * Takes the frame off the screen.
     */
    public void detach() {
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }
        layout = null;
    }

    public static final class LayerException extends RuntimeException {
        public LayerException(String message) {
            super(message);
        }
    }
}
