/*
 * Callback interface: onEnd receives the target whose frame animation has finished.
 */
package unnamed;

/**
 * Told when a frame animation of target has ended.
 */
public interface AnimationEvent {
    void onEnd(AnimationTarget target);
}
