/*
 * Coroutine block with two jobs selected by mode. Mode 0 maintains a disk cache by trimming it,
 * and it rebuilds the journal once enough operations have piled up. Mode 1 hands a holder's
 * pending entry to its handler and clears it. create builds a fresh instance with the same target
 * and mode for a new continuation, apply runs that fresh instance at once, and invokeSuspend does
 * the work.
 */
package unnamed;

import java.io.IOException;

public final class ResourceTask extends SuspendBlock implements BinaryOperation {

    public final int mode;
    public final Object target;

    public ResourceTask(Object target, Resumable coroutineContext, int mode) {
        super(coroutineContext);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Resumable create(Resumable coroutineContext, Object scope) {
        switch (this.mode) {
            case 0:
                // Any mode other than 0 is rebuilt as mode 1, so the target must already have the
                // type that mode expects.
                return new ResourceTask((DiskCache) this.target, coroutineContext, 0);
            default:
                return new ResourceTask((RequestHolder) this.target, coroutineContext, 1);
        }
    }

    @Override
    public final Object apply(Object scope, Object continuation) {
        switch (this.mode) {
            case 0:
                // Mode 0 returns invokeSuspend's own result, while mode 1 below discards it and
                // returns Unit.
                return ((ResourceTask) create((Resumable) continuation, (CoroutineScopeOwner) scope)).invokeSuspend(Unit.INSTANCE);
            default:
                CoroutineScopeOwner scopeOwner = (CoroutineScopeOwner) scope;
                Resumable resumable = (Resumable) continuation;
                ((ResourceTask) create(resumable, scopeOwner)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                Assertions.checkResult(result);
                DiskCache diskCache = (DiskCache) this.target;
                // The whole maintenance pass holds the cache's monitor, so no other code
                // synchronized on the same cache runs between the state check and the work.
                synchronized (diskCache) {
                    if (!diskCache.initialized || diskCache.closed) {
                        return Unit.INSTANCE;
                    }
                    try {
                        diskCache.trim();
                    } catch (IOException e) {
                        // A trim failure is only flagged, and the rebuild check still runs
                        // afterwards.
                        diskCache.trimFailed = true;
                    }
                    try {
                        // A rebuild fires once 2000 or more operations have accumulated; e.g. 1999
                        // skips it and 2000 triggers it.
                        if (diskCache.operationCount >= 2000) {
                            diskCache.rebuild();
                        }
                    } catch (IOException e) {
                        diskCache.rebuildFailed = true;
                        // After a failed rebuild, the journal is replaced by a buffered sink over
                        // a NullSink.
                        diskCache.journal = new BufferedSink(new NullSink());
                    }
                }
                return Unit.INSTANCE;
            default:
                Assertions.checkResult(result);
                RequestHolder holder = (RequestHolder) this.target;
                PendingEntry pending = holder.pending;
                if (pending != null) {
                    MessageHandler handler = pending.handler;
                    // The handle is disposed before delivery, and an attachment, when present,
                    // reaches the handler before the entry itself.
                    pending.handle.dispose();
                    Attachment attachment = pending.attachment;
                    if (attachment != null) {
                        handler.onMessage(attachment);
                    }
                    handler.onMessage(pending);
                }
                // Cleared whether or not anything was pending, so a delivered entry is not
                // delivered again.
                holder.pending = null;
                return Unit.INSTANCE;
        }
    }
}
