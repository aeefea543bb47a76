/*
 * Continuation base that caches its parent's context when constructed. On release, it lets an
 * intercepted task that it points to prepare for release and detach any pending task, and then it
 * marks itself completed.
 */
package unnamed;

import java.util.Objects;

public abstract class ScopedHandle extends BaseContinuation {
    public transient Resumable target;
    public final Transformer registry;

    public ScopedHandle(Resumable coroutineContext) {
        super(coroutineContext);
        this.registry = coroutineContext != null ? coroutineContext.getContext() : null;
    }

    @Override
    public final Transformer getContext() {
        Transformer transformer = this.registry;
        // Throws NullPointerException if the handle was built with a null parent, because the
        // cached context is then null.
        Objects.requireNonNull(transformer);
        return transformer;
    }

    @Override
    public final void release() {
        Resumable current = this.target;
        // Skips the release steps when no target is set or the target is this object itself, but
        // the completed marker is still stored.
        if (current != null && current != this) {
            ViewItem element = this.registry.get(HakuxUtils.INTERCEPTOR_KEY);
            Objects.requireNonNull(element);
            InterceptedTask task = (InterceptedTask) current;
            task.prepareRelease();
            PendingTask pending = task.pendingTask();
            if (pending != null) {
                pending.detach();
            }
        }
        this.target = CompletedMarker.INSTANCE;
    }
}
