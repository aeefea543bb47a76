package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class db extends AnimatorListenerAdapter {
    public final int a;
    public final eb b;

    /**
     * kind selects the behaviour: 0 calls onRunningChanged(true) when the animation starts and 1
     * calls onRunningChanged(false) when it ends. Every other event falls through to the adapter's default.
     */
    public db(eb owner, int i) {
        this.a = i;
        this.b = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.a) {
            case 1:
                this.b.b.g(false);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.a) {
            case 0:
                this.b.b.g(true);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
