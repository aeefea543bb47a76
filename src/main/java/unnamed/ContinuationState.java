/*
 * Shared do-nothing handle: dispose has no effect however often it is called, handles always
 * returns false so errors are never claimed, and toString names it NonDisposableHandle.
 */
package unnamed;

/**
 * The handle returned when nothing was registered: disposing it does nothing and it takes no
 * child's error.
 */
public final class ContinuationState implements ErrorHandler {
    public static final ContinuationState NONE = new ContinuationState();

    private ContinuationState() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean handles(Throwable throwable) {
        return false;
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
