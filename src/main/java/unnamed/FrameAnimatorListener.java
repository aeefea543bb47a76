/*
 * Animator listener whose kind picks the hook it serves: kind 0 advances frames on each repeat,
 * and kind 1 finishes the state and notifies its callback on end. Other kinds only pass events to
 * the adapter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FrameAnimatorListener extends AnimatorListenerAdapter {
   public final int kind;
   public final FrameAnimationState state;

   public FrameAnimatorListener(FrameAnimationState state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      switch(this.kind) {
      case 1:
         super.onAnimationEnd(animation);
         FrameAnimationState current = this.state;
         // The state is finished before the callback runs, so the callback sees it in its final
         // state.
         current.finish();
         AnimationEvent callback = current.callback;
         // A null callback is allowed and simply skipped.
         if (callback != null) {
            callback.onEnd((AnimationTarget)current.owner);
         }

         return;
      default:
         super.onAnimationEnd(animation);
      }

   }

   @Override
   public void onAnimationRepeat(Animator animation) {
      switch(this.kind) {
      case 0:
         super.onAnimationRepeat(animation);
         FrameAnimationState current = this.state;
         // Advance to the next frame, wrapping around at the end.
         current.frameIndex = (current.frameIndex + 1) % current.spec.frames.length;
         // The flag marks that the displayed frame must be redrawn.
         current.frameChanged = true;
         break;
      default:
         super.onAnimationRepeat(animation);
      }

   }
}
