package unnamed;

/**
 * Constants of the semaphore's segment list.
 */
public final class SemaphoreSupport {
    /** Number of permit cells in one segment. */
    public static final int SEGMENT_SIZE = 16;

    private SemaphoreSupport() {
    }
}
