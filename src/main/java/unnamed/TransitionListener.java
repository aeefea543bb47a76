/*
 * Transition callback with two modes. Mode 1, from the no-argument constructor, counts down a
 * group's running transitions: it starts the group on the first begin and ends it when the count
 * reaches zero. Mode 0 runs the stored transition's animators when the observed one ends. Both
 * modes detach this listener from the transition on end.
 */
package unnamed;

public final class TransitionListener extends ChildListener {
    public final int mode;
    /**
     * For mode 1, this must be set to a TransitionGroup before any callback, because that
     * constructor leaves it null.
     */
    public Transition target;

    public TransitionListener() {
        this.mode = 1;
    }

    @Override
    public void onBegin(Transition transition) {
        switch (this.mode) {
            case 1:
                TransitionGroup group = (TransitionGroup) this.target;
                if (!group.started) {
                    group.start();
                    group.started = true;
                    break;
                }
                break;
        }
    }

    @Override
    public final void onEnd(Transition transition) {
        switch (this.mode) {
            case 1:
                TransitionGroup group = (TransitionGroup) this.target;
                int remaining = group.runningCount - 1;
                group.runningCount = remaining;
                if (remaining == 0) {
                    group.started = false;
                    group.end();
                }
                transition.removeListener(this);
                break;
            default:
                this.target.runAnimators();
                transition.removeListener(this);
                break;
        }
    }

    public TransitionListener(Transition transition) {
        this.mode = 0;
        this.target = transition;
    }
}
