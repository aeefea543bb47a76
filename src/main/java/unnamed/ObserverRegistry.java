/*
 * Every callback has an empty default, so an implementation overrides only the events it needs;
 * each one receives the lifecycle owner.
 */
package unnamed;

/**
 * A lifecycle observer with one method per event; each does nothing unless overridden.
 */
public interface ObserverRegistry extends EventTarget {
    default void onCreate(ValueProvider owner) {
    }

    default void onStart(ValueProvider owner) {
    }

    default void onResume(ValueProvider owner) {
    }

    default void onPause(ValueProvider owner) {
    }

    default void onStop(ValueProvider owner) {
    }

    default void onDestroy(ValueProvider owner) {
    }
}
