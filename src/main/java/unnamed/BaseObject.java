/*
 * Holds three identity keys, each a distinct new Object and so equal only to itself, and a static
 * helper that registers a completion handler on a job.
 */
package unnamed;

/**
 * Base of job-like objects, with the static registration of a completion handler on a job.
 */
public abstract class BaseObject {
    /** Creation-extras keys of a view-model request: the saved-state owner, the model-store owner
     * and the default arguments bundle. */
    public static final Object ownerKey = new Object();
    public static final Object storeOwnerKey = new Object();
    public static final Object argsKey = new Object();

    /**
     * Registers handler on job. Bit 1 of defaults leaves invokeImmediately at its default, true.
     * onCancelling is not told apart here: handlers run when the job completes.
     */
    public static JobHandle invokeOnCompletion(ChainRunner job, boolean onCancelling, ChainContinuation handler, int defaults) {
        // Always passes true, whatever onCancelling and defaults hold.
        return job.invokeOnCompletion(handler, true);
    }
}
