package unnamed;

/**
 * A frame that resumes without dispatch and restores a saved thread state when it does.
 */
public interface ResumeScope extends FrameNode {
    /** Keeps the context and the state to restore when this scope completes. */
    void saveState(Transformer context, Object state);
}
