/*
 * A connectivity query, plus a shutdown call that ends the observation.
 */
package unnamed;

/**
 * Watches network connectivity: isOnline() tells whether the device is online now; shutdown stops
 * watching.
 */
public interface NetworkObserver {
    boolean isOnline();

    void shutdown();
}
