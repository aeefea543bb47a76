/*
 * Turns each animation frame's fade fraction into a drawable alpha and invalidates the list, so
 * the vertical scroller is redrawn at that opacity.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Kind 1 applies a FastScrollerDecoration's fade value (0 to 1) to the vertical thumb and track
 * and redraws the list.
 */
public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final FastScrollerDecoration decoration;

    public FadeUpdateListener(int kind, FastScrollerDecoration decoration) {
        this.kind = kind;
        this.decoration = decoration;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Scales 0 to 1 onto 0 to 255 with truncation, so 0.5 gives 127, and alpha reaches 255
        // only when the value is exactly 1.
        int alpha = (int) ((Float) animation.getAnimatedValue() * 255.0f);
        decoration.verticalThumb.setAlpha(alpha);
        decoration.verticalTrack.setAlpha(alpha);
        decoration.recyclerView.invalidate();
    }
}
