/*
 * Ignores every animation event; used where an Animation.AnimationListener is required but no
 * reaction to start, repeat or end is wanted.
 */
package livecall.ui;

import android.view.animation.Animation;

public final class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationEnd(Animation animation) {
    }
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
