/*
 * Routes one animator's per-frame value to one of three targets chosen by mode: a wrapped view's
 * alpha, a fader's integer alpha plus its stored fraction, or a redraw of an owner view's parent.
 * The second constructor always selects mode 2.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public AlphaUpdateListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ViewWrapper viewWrapper = (FadingViewWrapper) target;
                viewWrapper.view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 1:
                AlphaFader alphaFader = (AlphaFader) target;
                float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Scales the 0..1 fraction to the 0–255 alpha range, truncating; e.g. 0.5 gives
                // (int) 127.5 = 127. The raw fraction is stored alongside it.
                alphaFader.fadeTarget.setAlpha((int) (255.0f * fraction));
                alphaFader.fadeFraction = fraction;
                return;
            // Any mode other than 0 or 1 redraws the parent of the owner's view rather than the
            // view itself.
            default:
                ((View) ((ViewHost) ((ViewOwnerRef) target).owner).view.getParent()).invalidate();
                return;
        }
    }

    public AlphaUpdateListener(ViewOwnerRef ownerRef, View view) {
        this.mode = 2;
        this.target = ownerRef;
    }
}
