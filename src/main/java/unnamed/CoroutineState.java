package unnamed;

public final class CoroutineState extends ScopedHandle {

    public Object result;
    public el owner;
    public final el parent;
    public Object input;
    public ee0 handler;
    public jc context;
    public m40 scope;
    public il job;
    public pv flow;
    public int label;
    public int savedInt;

    public CoroutineState(el parent, ScopedHandle owner) {
        super(owner);
        this.parent = parent;
    }

    @Override
    public final Object invokeSuspend(Object input) {

        this.input = input;
        // Setting the sign bit flags a resumed Kotlin continuation, while the low bits keep the
        // state label.
        this.label |= Integer.MIN_VALUE;

        return el.a(parent, null, null, null, null, null, null, this);

    }
}
