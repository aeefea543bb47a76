/*
 * A completion handler that walks a chain of child nodes. When it fires, it takes the next child
 * and registers a new handler on that child's job. It stops as soon as a registration returns
 * anything other than ContinuationState.NONE. If no child remains, the runner finalizes the state
 * for the target and value and then runs its after-completion step.
 */
package unnamed;

public final class ResumeChainHandler extends ChainContinuation {
    public final ChainRunner runner;
    public final ChainTarget chainTarget;
    public final ChainNode node;
    public final Object value;

    public ResumeChainHandler(ChainRunner chainRunner, ChainTarget chainTarget, ChainNode chainNode, Object value) {
        this.runner = chainRunner;
        this.chainTarget = chainTarget;
        this.node = chainNode;
        this.value = value;
    }

    @Override
    public final void onFailure(Throwable cause) {
        ChainNode child = ChainRunner.nextChild(this.node);
        ChainRunner chainRunner = this.runner;
        ChainTarget target = this.chainTarget;
        Object value = this.value;
        if (child != null) {
            while (true) {
                if (BaseObject.invokeOnCompletion(child.job, false, new ResumeChainHandler(chainRunner, target, child, value), 1) != ContinuationState.NONE) {
                    return;
                }
                child = ChainRunner.nextChild(child);
                if (child == null) {
                    break;
                }
            }
        }
        chainRunner.afterCompletion(chainRunner.finalizeState(target, value));
    }
}
