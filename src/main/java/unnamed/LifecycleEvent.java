/*
 * Names the events a lifecycle owner sends to its observers, plus a wildcard.
 */
package unnamed;

/**
 * A lifecycle event of a ValueProvider (lifecycle owner). ON_ANY matches every event.
 */
public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY
}
