package unnamed;

/**
 * Process lifecycle constants: TIMEOUT_MS is the delay before a paused process counts as stopped.
 */
public final class d90 {
    public static final int a = 700;
}
