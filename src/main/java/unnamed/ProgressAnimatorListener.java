/*
 * One animator listener class serving two roles chosen by kind: it reports either the start or the
 * end of a progress animation to its owner's listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final ProgressAnimationOwner owner;

    /**
     * kind selects the behaviour: 0 calls onRunningChanged(true) when the animation starts and 1
     * calls onRunningChanged(false) when it ends. Every other event falls through to the adapter's default.
     */
    public ProgressAnimatorListener(ProgressAnimationOwner owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                this.owner.listener.onRunningChanged(false);
                return;
            default:
                // Kind 0 reaches here, and the adapter's own method does nothing.
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                this.owner.listener.onRunningChanged(true);
                return;
            default:
                // Kind 1 ignores starts the same way, and any kind other than 0 or 1 reports
                // neither event.
                super.onAnimationStart(animator);
                return;
        }
    }
}
