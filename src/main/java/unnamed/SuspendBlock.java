package unnamed;

/**
 * A suspending lambda: a continuation that runs in the context of its completion.
 */
public abstract class SuspendBlock extends ScopedHandle {
    public SuspendBlock(Resumable completion) {
        super(completion);
    }
}
