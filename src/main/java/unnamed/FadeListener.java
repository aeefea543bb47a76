/*
 * Animator end handler for the fast scroller's fade. The canceled flag carries a cancellation from
 * onAnimationCancel into the onAnimationEnd that the framework calls right after it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Ends a fade of a FastScrollerDecoration: a fade that reached 0 hides the scroller (states 0),
 * one that reached full opacity leaves it shown (animation state 2). A cancelled fade changes
 * nothing, since another fade takes over.
 */
public final class FadeListener extends AnimatorListenerAdapter {
    public final FastScrollerDecoration decoration;
    public boolean canceled;

    public FadeListener(FastScrollerDecoration decoration) {
        this.decoration = decoration;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (canceled) {
            // Cleared so the end of a later fade on this same listener is handled normally.
            canceled = false;
            return;
        }
        float value = (Float) ((ValueAnimator) animation).getAnimatedValue();
        // The end value tells a fade-out from a fade-in: exactly 0 means faded out, and anything
        // else means faded in.
        if (value == 0.0f) {
            decoration.animationState = 0;
            decoration.setState(0);
        } else {
            decoration.animationState = 2;
            // Redraws so the scroller is painted at full opacity.
            decoration.recyclerView.invalidate();
        }
    }
}
