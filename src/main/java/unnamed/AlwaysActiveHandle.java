/*
 * A Shutdownable that always reports itself active and whose shutdown does nothing.
 */
package unnamed;

public final class AlwaysActiveHandle implements Shutdownable {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void shutdown() {
    }
}
