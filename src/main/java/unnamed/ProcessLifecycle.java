/*
 * Holds one shared delay constant, in milliseconds.
 */
package unnamed;

/**
 * Process lifecycle constants: TIMEOUT_MS is the delay before a paused process counts as stopped.
 */
public final class ProcessLifecycle {
    public static final int TIMEOUT_MS = 700;
}
