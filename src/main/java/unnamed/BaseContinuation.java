/*
 * Abstract step of a suspending block: subclasses implement invokeSuspend(), and completion is
 * kept so the result can be passed on. callerFrame() exposes completion when it is itself a frame,
 * so frames chain through completion.
 */
package unnamed;

/**
 * Base of the compiled suspending blocks: holds the continuation to resume with the result.
 */
public abstract class BaseContinuation implements Resumable, FrameNode {
    public final Resumable completion;

    public BaseContinuation(Resumable completion) {
        this.completion = completion;
    }

    /** Runs the block from its current state with the value it was resumed with. */
    public abstract Object invokeSuspend(Object result);

    /** Releases the intercepted continuation, if any. Nothing to release here. */
    public void release() {
    }

    /** Creates a fresh copy of the block bound to completion; blocks that take arguments override. */
    public Resumable create(Resumable completion, Object value) {
        // A block that does not override this cannot be re-created and fails here.
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public FrameNode callerFrame() {
        Resumable completion = this.completion;
        // A completion that is not a FrameNode ends the frame chain with null.
        return completion instanceof FrameNode ? (FrameNode) completion : null;
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
