/*
 * Joins the resumable and frame-chain roles, so one object can both be resumed with a result and
 * link to its caller's frame.
 */
package unnamed;

/**
 * A continuation that is also a stack frame; resumeWith resumes it with a result (a value or a
 * ResultFailure).
 */
public interface FrameContinuation extends Resumable, FrameNode {
    void resumeWith(Object result);
}
