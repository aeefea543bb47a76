package unnamed;

public class ScopeCoroutine extends AbstractCoroutine implements FrameNode {
    public final FrameContinuation continuation;

    public ScopeCoroutine(Transformer authToken, FrameContinuation f) {
        super(authToken, true);
        this.continuation = f;
    }

    @Override
    public final boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public final FrameNode callerFrame() {
        // May return null when continuation was null.
        FrameContinuation f = this.continuation;
        if (f != null) {
            return f;
        }
        return null;
    }

    @Override
    public void afterCompletion(Object obj) {
        // afterCompletion and afterResume both forward obj to continuation.
        this.continuation.resumeWith(obj);
    }

    @Override
    public void afterResume(Object obj) {
        this.continuation.resumeWith(obj);
    }
}
