package unnamed;

/**
 * A coroutine dispatcher: the context element (under the interceptor key) that decides on which
 * thread a block runs.
 */
public abstract class TaskDispatcher extends KeyedElement {
    public TaskDispatcher() {
        super(HakuxUtils.INTERCEPTOR_KEY);
    }

    /** Runs block, now or later, on this dispatcher's thread(s). */
    public abstract void dispatch(Transformer context, Runnable block);

    /** A view of this dispatcher that runs at most parallelism blocks at a time. */
    public TaskDispatcher limitedParallelism(int parallelism) {
        Assertions.checkParallelism(parallelism);
        return new BoundedDispatcher(this, parallelism);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + Integer.toHexString(System.identityHashCode(this));
    }
}
