/*
 * Mutable slot; pending is null while no request waits.
 */
package unnamed;

/**
 * Holds the request currently pending for a target, if any.
 */
public final class RequestHolder {
    public PendingEntry pending;
}
