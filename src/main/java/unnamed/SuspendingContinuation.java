/*
 * Continuation state for a suspending function. On resume it stores the result, sets the sign bit
 * of label, and calls the owner again with itself.
 */
package unnamed;

public final class SuspendingContinuation extends ScopedHandle {
    public Object result;
    public final SuspendingFunction owner;
    public int label;

    public SuspendingContinuation(SuspendingFunction suspendingFunction, ScopedHandle scopedHandle) {
        super(scopedHandle);
        this.owner = suspendingFunction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
