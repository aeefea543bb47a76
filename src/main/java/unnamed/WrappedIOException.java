/*
 * Unchecked carrier for an IOException: cause and currentCause both start as that exception, and
 * only currentCause can be reassigned.
 */
package unnamed;

import java.io.IOException;

/**
 * Unchecked wrapper that holds an IOException.
 */
public final class WrappedIOException extends RuntimeException {
    public final IOException cause;
    public IOException currentCause;
    public WrappedIOException(IOException e) {
        super(e);
        this.cause = e;
        this.currentCause = e;
    }
}
