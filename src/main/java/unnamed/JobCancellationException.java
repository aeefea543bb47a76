/*
 * Cancellation exception that records the cancelled job and an optional cause. Its stack trace is
 * left empty. Equality and hashing combine the message, the job and the cause, and toString
 * appends the job so that log lines show which job ended.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {

    /**
     * Transient, so the job is not serialized with the exception.
     */
    public final transient ChainRunner job;

    public JobCancellationException(String str, Throwable th, ChainRunner job) {
        super(str);
        this.job = job;
        // initCause may run only once per throwable, so it is called only for a real cause;
        // calling it with null would still use up that one call.
        if (th != null) {
            initCause(th);
        }
    }

    /**
     * Equal when the message, job and cause are all equal, matching hashCode.
     */
    @Override
    public final boolean equals(Object other) {
        // The same object is always equal, and anything that is not a JobCancellationException
        // never is.
        if (other != this) {
            if (other instanceof JobCancellationException) {
                JobCancellationException jobCancellationException = (JobCancellationException) other;
                if (!Assertions.areEqual(jobCancellationException.getMessage(), getMessage()) || !Assertions.areEqual(jobCancellationException.job, this.job) || !Assertions.areEqual(jobCancellationException.getCause(), getCause())) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Records an empty stack trace, so creating one of these skips capturing the stack.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        String message = getMessage();
        int hashCode = message.hashCode() * 31;
        int hashCode2 = this.job.hashCode();
        // The result is 31 * (31 * message hash + job hash) + cause hash, with 0 for no cause, so
        // exceptions that are equal by equals hash alike.
        int combined = (hashCode2 + hashCode) * 31;
        Throwable cause = getCause();
        return combined + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Appends the job to the usual class-name-and-message text, giving for example
        // "...JobCancellationException: msg; job=...".
        return super.toString() + "; job=" + this.job;
    }
}
