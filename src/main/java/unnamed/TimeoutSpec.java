/*
 * Holds an optional absolute deadline and a per-operation timeout; the setters return this so
 * calls chain. throwIfReached checks for interruption before the deadline. Clearing the deadline
 * keeps its value but stops it from being checked.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * How long an I/O operation may take: a per-operation timeout and/or an absolute deadline
 * (System.nanoTime based). setTimeout sets the timeout in nanoseconds, setDeadline sets the
 * deadline, throwIfReached throws once the deadline has passed (or the thread is interrupted).
 * NONE never times out.
 */
public class TimeoutSpec {
    public static final TimeoutSpec NONE = new ZeroDelayTask();

    public boolean hasDeadline;
    public long deadlineNanoTime;
    public long timeoutNanos;

    /** Sets the deadline to the given System.nanoTime() value. */
    public TimeoutSpec setDeadline(long deadlineNanoTime) {
        this.hasDeadline = true;
        this.deadlineNanoTime = deadlineNanoTime;
        return this;
    }

    /** Throws InterruptedIOException when the thread is interrupted or the deadline has passed. */
    public void throwIfReached() throws IOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
        // Compares by difference so wrap-around in nanoTime is handled; a deadline of now plus
        // 1_000_000_000 throws once a second has passed.
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    /** Sets the timeout of each operation, in nanoseconds (0 = none). */
    public TimeoutSpec setTimeout(long timeoutNanos) {
        // Negative values are refused; 0 means no timeout, the same as clearTimeout.
        if (timeoutNanos < 0) {
            throw new IllegalArgumentException("timeout < 0: " + timeoutNanos);
        }
        this.timeoutNanos = timeoutNanos;
        return this;
    }

    public TimeoutSpec clearDeadline() {
        this.hasDeadline = false;
        return this;
    }

    public TimeoutSpec clearTimeout() {
        this.timeoutNanos = 0;
        return this;
    }
}
