/*
 * Spec holds a frame list that several states can share, while each state tracks its own position
 * and end.
 */
package unnamed;

/**
 * Progress of a frame animation: the current frame of spec, whether it changed since drawn, and
 * whether the animation has finished. owner is the animated object, callback is told at the end.
 */
public final class FrameAnimationState {
    public static final class Spec {
        /**
         * frameIndex indexes into this array.
         */
        public final int[] frames;

        public Spec(int[] frames) {
            this.frames = frames;
        }
    }

    public final Object owner;
    public final Spec spec;
    public AnimationEvent callback;
    public int frameIndex;
    public boolean frameChanged;
    public boolean finished;

    public FrameAnimationState(Object owner, Spec spec) {
        this.owner = owner;
        this.spec = spec;
    }

    public void finish() {
        this.finished = true;
        // frameChanged is set too, so code that redraws on a change picks up the finished state.
        this.frameChanged = true;
    }
}
