/*
 * Lifecycle states ordered by ordinal, so later constants mean further along.
 */
package unnamed;

/**
 * The state a lifecycle is in, in increasing order.
 */
public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
