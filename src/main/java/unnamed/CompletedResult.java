/*
 * Immutable record of a finished result together with its cancel handler, cancellation callback,
 * idempotent-resume token and cancellation cause. The five-argument constructor stores its values
 * as given. The masked constructor and copy let a caller build or derive a record and choose, per
 * field through bit flags, whether the new argument is used. equals, hashCode and toString cover
 * all five fields in the same order.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedResult {
    public final Callback onCancellation;
    public final Throwable cancelCause;
    public final CancelHook cancelHandler;
    public final Object idempotentResume;
    public final Object result;

    public CompletedResult(Object result, CancelHook cancelHandler, Callback onCancellation, CancellationException cancelCause, int mask) {
        // A set bit discards the matching argument: 2 drops the handler, 4 drops onCancellation,
        // 0x10 drops the cause. idempotentResume is always null here. Example: mask 6 keeps only
        // the result and the cause.
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 0x10) != 0 ? null : cancelCause);
    }

    public static CompletedResult copy(CompletedResult original, CancelHook handler, CancellationException cancellation, int mask) {
        Object result = original.result;
        // Here a set bit means the opposite and keeps the original's value. With mask 0x12 both
        // handler and cause come from original. With mask 0 both come from the arguments.
        CancelHook cancelHandler = (mask & 2) != 0 ? original.cancelHandler : handler;
        // result, onCancellation and idempotentResume are always carried over from the original,
        // whatever the mask.
        Callback onCancellation = original.onCancellation;
        Object idempotentResume = original.idempotentResume;
        Throwable cause = (mask & 0x10) != 0 ? original.cancelCause : cancellation;
        return new CompletedResult(result, cancelHandler, onCancellation, idempotentResume, cause);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompletedResult)) {
            return false;
        }
        CompletedResult completedResult = (CompletedResult) other;
        if (!Assertions.areEqual(this.result, completedResult.result)) {
            return false;
        }
        if (!Assertions.areEqual(this.cancelHandler, completedResult.cancelHandler)) {
            return false;
        }
        if (!Assertions.areEqual(this.onCancellation, completedResult.onCancellation)) {
            return false;
        }
        if (!Assertions.areEqual(this.idempotentResume, completedResult.idempotentResume)) {
            return false;
        }
        if (!Assertions.areEqual(this.cancelCause, completedResult.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object result = this.result;
        // Standard 31-multiplier fold in field order. Null fields add 0, so a record whose fields
        // are all null hashes to 0.
        int hash = (result == null ? 0 : result.hashCode()) * 31;
        CancelHook cancelHandler = this.cancelHandler;
        hash = (hash + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        Callback onCancellation = this.onCancellation;
        hash = (hash + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object idempotentResume = this.idempotentResume;
        hash = (hash + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
        Throwable cause = this.cancelCause;
        return hash + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The label reads CompletedContinuation, not the class name, which matters when searching
        // logs for these records.
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }

    public CompletedResult(Object result, CancelHook cancelHandler, Callback onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
}
