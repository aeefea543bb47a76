/*
 * An adapter base for transition callbacks, so subclasses override only the events they need;
 * pause and resume take no transition argument.
 */
package unnamed;

/**
 * Hears a transition's events; every method does nothing unless overridden.
 */
public abstract class ChildListener {
    public void onBegin(Transition transition) {
    }

    public void onEnd(Transition transition) {
    }

    public void onCancel(Transition transition) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
