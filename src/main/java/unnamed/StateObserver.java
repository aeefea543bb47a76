package unnamed;

/**
 * A lifecycle observer told of every event of its owner.
 */
public interface StateObserver extends EventTarget {
    void onStateChanged(ValueProvider source, LifecycleEvent event);
}
