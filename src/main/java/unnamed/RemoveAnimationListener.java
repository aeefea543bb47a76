/*
 * End listener of a view's removal animation. It detaches itself first because a view's
 * ViewPropertyAnimator is shared by later animations of that view. It resets alpha because the
 * fade leaves the view transparent.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Ends a removal fade: the view is made opaque again for reuse, the listener is detached and the
 * holder leaves the animator's running removals.
 */
public final class RemoveAnimationListener extends AnimatorListenerAdapter {
    public final DefaultItemAnimator animator;
    public final ItemHolder holder;
    public final ViewPropertyAnimator animation;
    public final View view;

    public RemoveAnimationListener(DefaultItemAnimator animator, ItemHolder holder, ViewPropertyAnimator animation, View view) {
        this.animator = animator;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator a) {
        animation.setListener(null);
        view.setAlpha(1.0f);
        animator.removeAnimations.remove(holder);
    }
}
