/*
 * Holds listeners and animators; runAnimators calls start, starts every animator, and calls end
 * when the last one has finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * A transition: a set of animators run together. Listeners hear when it begins (start) and when
 * its last animator has ended (end).
 */
public class Transition {
    public final ArrayList listeners = new ArrayList();
    public final ArrayList animators = new ArrayList();

    public void addListener(ChildListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChildListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        // Iterates a copy so listeners can add or remove themselves inside onBegin; end does the
        // same.
        for (Object listener : new ArrayList(listeners)) {
            ((ChildListener) listener).onBegin(this);
        }
    }

    public void end() {
        for (Object listener : new ArrayList(listeners)) {
            ((ChildListener) listener).onEnd(this);
        }
    }

    /** Starts the animators; the transition ends when the last of them ends, at once if none. */
    public void runAnimators() {
        start();
        // Tracks the animators still running; each one removes itself when it ends.
        final ArrayList running = new ArrayList(animators);
        if (running.isEmpty()) {
            end();
            return;
        }
        // Iterates a copy because an animator may end, and leave running, during its own start.
        for (Object o : new ArrayList(running)) {
            Animator animator = (Animator) o;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing the listener keeps a restarted animator from ending the transition
                    // again.
                    animation.removeListener(this);
                    running.remove(animation);
                    if (running.isEmpty()) {
                        end();
                    }
                }
            });
            animator.start();
        }
    }
}
