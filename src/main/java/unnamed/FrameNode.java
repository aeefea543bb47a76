/*
 * Links suspended frames into a chain that is walked through callerFrame until it reaches null.
 */
package unnamed;

/**
 * One frame of a chain of suspended calls; callerFrame is the frame that resumes after it, or null.
 */
public interface FrameNode {
    FrameNode callerFrame();
}
