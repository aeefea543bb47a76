/*
 * Pending scroll request that runIfNecessary applies to a RecyclerView. A jump target, when set,
 * takes priority and is consumed; otherwise a changed dx, dy and duration start one smooth scroll.
 */
package unnamed;

import android.util.Log;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollAction {
    public int dx;
    public int dy;
    public int duration;
    public Interpolator interpolator;
    public int jumpTo;
    public boolean changed;
    public int updateCount;

    public final void runIfNecessary(RecyclerView recyclerView) {
        if (jumpTo >= 0) {
            int targetPosition = jumpTo;
            jumpTo = -1;
            recyclerView.jumpToPositionForSmoothScroller(targetPosition);
            changed = false;
            return;
        }
        // A failed duration check returns with changed still true, so the same request is checked
        // again on the next call.
        if (changed) {
            Interpolator interpolator = this.interpolator;
            if (interpolator != null && duration < 1) {
                AppLog.illegalState("If you provide an interpolator, you must set a positive duration");
                return;
            }
            if (duration < 1) {
                AppLog.illegalState("Scroll duration must be a positive number");
                return;
            }
            recyclerView.mViewFlinger.smoothScrollBy(dx, dy, duration, interpolator);
            updateCount++;
            // updateCount counts consecutive calls that started a scroll. The 11th in a row logs
            // an error, and any call with nothing changed resets the count to 0.
            if (updateCount > 10) {
                Log.e("RecyclerView", "Smooth Scroll action is being updated too frequently. Make sure you are not changing it unless necessary");
            }
            changed = false;
        } else {
            updateCount = 0;
        }
    }

}
