package emoji;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

/**
 * Listens to one layer's animation: when it ends the layer's frame is removed, and every event is
 * passed on to the animator's listener.
 */
public final class EmojiAnimationListener implements Animation.AnimationListener {
    public final EmojiAnimator animator;
    public final int layerIndex;
    public final EmojiLayer layer;

    public EmojiAnimationListener(EmojiAnimator animator, int layerIndex, EmojiLayer layer) {
        this.animator = animator;
        this.layerIndex = layerIndex;
        this.layer = layer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animator.listener != null) {
            animator.listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A view may not be removed while its parent is drawing, so the removal is posted.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (layer.layout != null) {
                layer.detach();
            }
        });
        if (animator.listener != null) {
            animator.listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animator.listener != null) {
            animator.listener.onAnimationRepeat(animation);
        }
    }
}
