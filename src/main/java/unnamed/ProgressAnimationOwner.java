/*
 * Immutable holder tying a progress animation to a callback for running-state changes.
 */
package unnamed;

/**
 * Owner of a progress animation; listener is told when the animation runs and
 * stops.
 */
public final class ProgressAnimationOwner {
    public interface Listener {
        void onRunningChanged(boolean running);
    }

    public final Listener listener;

    public ProgressAnimationOwner(Listener b) {
        this.listener = b;
    }
}
