/*
 * Reports the network as online on every call; shutdown has nothing to release.
 */
package unnamed;

/**
 * Network monitor used when connectivity cannot be watched: always online.
 */
public final class EmptyNetworkObserver implements NetworkObserver {
    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public void shutdown() {
    }
}
