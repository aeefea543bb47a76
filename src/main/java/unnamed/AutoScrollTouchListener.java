/*
 * Touch listener that scrolls a list while the finger rests near its edges. Each down or move
 * event turns the touch position into per-axis velocities that grow as the finger nears an edge,
 * stores them on the shared FlingScroller, and starts scrolling through a DispatchRunnable when
 * the list can still move that way. Up or cancel records a stop point so the scroller ramps down
 * instead of halting. Per-axis settings sit in two-element arrays, index 0 for x and 1 for y, all
 * filled in the constructor. Nothing happens while enabled is false.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

public final class AutoScrollTouchListener implements View.OnTouchListener {
   public static final int TAP_TIMEOUT;
   public final FlingScroller scroller;
   public final AccelerateInterpolator interpolator;
   /**
    * Per-axis tuning arrays: index 0 is the horizontal axis and index 1 the vertical, matching the
    * axis argument passed from onTouch.
    */
   public final float[] edgeRatio;
   public final float[] maxEdgeSize;
   public final float[] velocityScale;
   public final float[] minVelocity;
   public final float[] maxVelocity;
   public final TintableView target;
   public DispatchRunnable scrollRunnable;
   public boolean enabled;
   public final int direction;
   public final int delayMillis;
   public boolean startPending;
   public boolean startedSincePress;
   public boolean scrolling;
   public boolean cancelPending;
   public final TintableView listHost;

   /**
    * Returns how deep into the edge zone a distance lies, from 0 at its inner border to 1 at the
    * view edge; with an edge of 200 and a distance of 50 the result is 0.75.
    */
   public final float computeEdgeDistance(float distance, float edgeSize) {
      float result = 0.0F;
      if (0.0F != edgeSize) {
         switch(this.direction) {
         case 0:
         case 1:
            if (distance < edgeSize) {
               if (distance >= 0.0F) {
                  result = 1.0F - distance / edgeSize;
               } else if (this.scrolling && this.direction == 1) {
                  result = 1.0F;
               } else {
                  result = 0.0F;
               }
            }
            break;
         case 2:
            if (distance < 0.0F) {
               // Direction 2 reacts only to negative distances, scaling them by the edge size.
               result = distance / -edgeSize;
            }
         }
      }

      return result;
   }

   // Scroll velocity along one axis for a touch at the given position inside a view of the given size.
   public final float computeVelocity(float position, float size, float targetSize, int axis) {
      // The edge zone is 20% of the view size, capped by maxEdgeSize, which is unlimited here.
      // Height 1000 gives an edge of 200.
      float edgeSize = clamp(this.edgeRatio[axis] * size, 0.0F, this.maxEdgeSize[axis]);
      float leading = this.computeEdgeDistance(position, edgeSize);
      // The trailing edge counts positive and the leading edge negative, so a touch near the top
      // gives a negative value and scrolls up.
      float value = this.computeEdgeDistance(size - position, edgeSize) - leading;
      AccelerateInterpolator interpolator = this.interpolator;
      float ramp;
      if (value < 0.0F) {
         // The default AccelerateInterpolator squares its input, so with y at 50 the value is
         // -0.75 and the ramp is -0.5625.
         ramp = -interpolator.getInterpolation(-value);
         ramp = clamp(ramp, -1.0F, 1.0F);
      } else if (value > 0.0F) {
         ramp = interpolator.getInterpolation(value);
         ramp = clamp(ramp, -1.0F, 1.0F);
      } else {
         ramp = 0.0F;
      }

      if (ramp == 0.0F) {
         return 0.0F;
      } else {
         float scale = this.velocityScale[axis];
         float min = this.minVelocity[axis];
         float max = this.maxVelocity[axis];
         // With a target height of 1000 the base velocity is 1.0; a ramp of 0.5625 gives 0.5625,
         // which the clamp raises to a minimum such as 0.63 at density 2.
         float velocity = scale * targetSize;
         if (ramp > 0.0F) {
            return clamp(ramp * velocity, min, max);
         } else {
            return -clamp(-ramp * velocity, min, max);
         }
      }
   }

   /**
    * If no start is pending, this records the stop value and time so the scroller ramps down.
    * Otherwise it only clears scrolling.
    */
   public final void updateScroll() {
      if (!this.startPending) {
         long now = AnimationUtils.currentAnimationTimeMillis();
         FlingScroller scroller = this.scroller;
         // Elapsed time is clamped into the range 0 to rampDownMillis, so 200 ms gives 200 and a
         // negative value gives 0.
         int elapsed = (int)(now - scroller.startTime);
         int rampDown = scroller.rampDownMillis;
         int effective = 0;
         if (elapsed > rampDown) {
            effective = rampDown;
         } else if (elapsed >= 0) {
            effective = elapsed;
         }

         scroller.effectiveRampDown = effective;
         scroller.stopValue = scroller.valueAt(now);
         scroller.stopTime = now;
      } else {
         this.scrolling = false;
      }

   }

   public final boolean canScrollInDirection() {
      FlingScroller scroller = this.scroller;
      float velocityY = scroller.velocityY;
      // A zero velocity divides 0 by 0, and the resulting NaN casts to 0, so the method returns
      // false.
      int sign = (int)(velocityY / Math.abs(velocityY));
      if (sign != 0) {
         TintableView list = this.listHost;
         int count = list.getCount();
         if (count != 0) {
            int childCount = list.getChildCount();
            int firstVisible = list.getFirstVisiblePosition();
            if (sign > 0) {
               // Scrolling down is possible while items remain below the visible ones or the last
               // child extends past the bottom.
               if (firstVisible + childCount < count) {
                  return true;
               }

               if (list.getChildAt(childCount - 1).getBottom() > list.getHeight()) {
                  return true;
               }
            } else if (sign < 0) {
               // Scrolling up is possible while items lie above the first visible one or the first
               // child starts above the top.
               if (firstVisible > 0) {
                  return true;
               }

               if (list.getChildAt(0).getTop() < 0) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   public static float clamp(float value, float min, float max) {
      if (value > max) {
         return max;
      } else {
         return value < min ? min : value;
      }
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      if (!this.enabled) {
         return false;
      } else {
         switch(event.getActionMasked()) {
         // ACTION_DOWN falls through into ACTION_MOVE, so a press also computes velocity.
         // ACTION_UP and ACTION_CANCEL end scrolling.
         case MotionEvent.ACTION_DOWN:
            this.cancelPending = true;
            this.startedSincePress = false;
         case MotionEvent.ACTION_MOVE:
            float velocityX = this.computeVelocity(event.getX(), view.getWidth(), this.target.getWidth(), 0);
            float velocityY = this.computeVelocity(event.getY(), view.getHeight(), this.target.getHeight(), 1);
            FlingScroller scroller = this.scroller;
            scroller.velocityX = velocityX;
            scroller.velocityY = velocityY;
            // While already scrolling, only the velocities change; the runnable is not started
            // again.
            if (this.scrolling) {
               break;
            }

            if (!this.canScrollInDirection()) {
               break;
            }

            if (this.scrollRunnable == null) {
               this.scrollRunnable = new DispatchRunnable(0, this);
            }

            this.scrolling = true;
            this.startPending = true;
            // The first start after a press waits the tap timeout; later starts within the same
            // press run the runnable at once.
            if (!this.startedSincePress && this.delayMillis > 0) {
               this.target.postOnAnimationDelayed(this.scrollRunnable, this.delayMillis);
            } else {
               this.scrollRunnable.run();
            }

            this.startedSincePress = true;
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            this.updateScroll();
         default:
            break;
         }

         // Always returns false, so the touch is never consumed and still reaches the view.
         return false;
      }
   }

   public AutoScrollTouchListener(TintableView listView) {
      FlingScroller scroller = new FlingScroller();
      // The minimum start time and negative stop time are the scroller's initial values before any
      // scroll starts.
      scroller.startTime = Long.MIN_VALUE;
      scroller.stopTime = -1L;
      scroller.deltaTime = 0L;
      this.scroller = scroller;
      this.interpolator = new AccelerateInterpolator();
      this.edgeRatio = new float[]{0.0F, 0.0F};
      this.maxEdgeSize = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
      this.velocityScale = new float[]{0.0F, 0.0F};
      this.minVelocity = new float[]{0.0F, 0.0F};
      this.maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
      this.target = listView;
      // Scales 1575 by display density and rounds to pixels, then divides by 1000 to get a
      // per-millisecond limit; density 2 gives 3150 and 3.15.
      int pixels = (int)(1575.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
      float[] values = this.maxVelocity;
      values[0] = pixels / 1000.0F;
      values[1] = pixels / 1000.0F;
      // The same conversion with 315 sets the minimum; density 2 gives 630 and 0.63.
      pixels = (int)(315.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
      values = this.minVelocity;
      values[0] = pixels / 1000.0F;
      values[1] = pixels / 1000.0F;
      this.direction = 1;
      values = this.maxEdgeSize;
      values[0] = Float.MAX_VALUE;
      values[1] = Float.MAX_VALUE;
      values = this.edgeRatio;
      values[0] = 0.2F;
      values[1] = 0.2F;
      values = this.velocityScale;
      values[0] = 0.001F;
      values[1] = 0.001F;
      this.delayMillis = TAP_TIMEOUT;
      // Both ramps last 500 ms; updateScroll caps the ramp-down at this length.
      scroller.rampUpMillis = 500;
      scroller.rampDownMillis = 500;
      this.listHost = listView;
   }

   static {
      // Read once when the class loads and used as the delay before the first scroll start.
      TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
   }
}
