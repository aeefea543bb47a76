package unnamed;

/**
 * Process lifecycle constants: a is the delay (ms) before a paused process counts as stopped.
 */
public final class d90 {
    public static final int a = 700;
}
