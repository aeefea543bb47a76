package unnamed;

/**
 * A frame that resumes through a dispatcher; a walk up the caller frames stops here.
 */
public interface DispatchedFrame extends FrameNode {
}
