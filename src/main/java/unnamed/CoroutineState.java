/*
 * Holds the saved locals and position of a suspending call on SuspendFunctionOwner, and re-enters
 * that call with itself as the state when resumed.
 */
package unnamed;

public final class CoroutineState extends ScopedHandle {

    public Object result;
    public SuspendFunctionOwner owner;
    public final SuspendFunctionOwner parent;
    public Object input;
    public SuspendedHandler handler;
    public SuspendedContext context;
    public SuspendedScope scope;
    public SuspendedJob job;
    public SuspendedFlow flow;
    public int label;
    public int savedInt;

    public CoroutineState(SuspendFunctionOwner parent, ScopedHandle owner) {
        super(owner);
        this.parent = parent;
    }

    @Override
    public final Object invokeSuspend(Object input) {

        this.input = input;
        // Sets the top bit of label while keeping its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;

        return SuspendFunctionOwner.resume(parent, null, null, null, null, null, null, this);

    }
}
