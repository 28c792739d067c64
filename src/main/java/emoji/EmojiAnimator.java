package emoji;

import android.view.animation.Animation;

/**
 * Settings of one emoji animation: how many layers, their scale, the directions they float from
 * and to (1 top, 2 left, 3 right, 4 bottom, 5 random), the emoji asset and a listener.
 */
public final class EmojiAnimator {
    public int layerCount;
    public float scale;
    public int startDirection;
    public int endDirection;
    public String emoji;
    public Animation.AnimationListener listener;
}
