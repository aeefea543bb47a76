/*
 * Runs each touch event through handle, which returns true to consume it. Two-finger tracking
 * starts on the second pointer-down, compares pointers 0 and 1 with their start points on each
 * move, and fires onSwipe once. After that, fired makes every event consumed until the last finger
 * lifts or the gesture is cancelled.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Recognizes the two-finger swipe down that opens the in-game menu. The swipe may start only when
 * canStart answers true as the second finger lands; it fires once both fingers have moved down by
 * swipeDistance without drifting sideways by as much, and then consumes the touches until every
 * finger is up.
 */
public final class TouchGestureDetector {
    /**
     * The thresholds are Tasks read on each move, so they may change between events.
     */
    public final Task swipeDistance;
    public final Task slop;
    public final Task canStart;
    public final Task onSwipe;
    public boolean tracking;
    public boolean fired;
    public final float[] startX = new float[2];
    public final float[] startY = new float[2];

    public TouchGestureDetector(Task swipeDistance, Task slop, Task canStart, Task onSwipe) {
        this.swipeDistance = swipeDistance;
        this.slop = slop;
        this.canStart = canStart;
        this.onSwipe = onSwipe;
    }

    public final void reset() {
        tracking = false;
        fired = false;
    }

    public final boolean handle(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (fired) {
                    return true;
                }
                // canStart is asked only when exactly two fingers are down; a third finger ends
                // tracking.
                tracking = event.getPointerCount() == 2 && (Boolean) canStart.invoke();
                if (tracking) {
                    for (int i = 0; i < 2; i++) {
                        startX[i] = event.getX(i);
                        startY[i] = event.getY(i);
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (fired) {
                    return true;
                }
                if (!tracking || event.getPointerCount() != 2) {
                    return false;
                }
                float distance = ((Number) swipeDistance.invoke()).floatValue();
                float minimum = ((Number) slop.invoke()).floatValue();
                boolean done = true;
                for (int i = 0; i < 2; i++) {
                    float dx = Math.abs(event.getX(i) - startX[i]);
                    float dy = event.getY(i) - startY[i];
                    // Moving up or sideways past the slop ends the attempt.
                    if (dy < -minimum || dx >= distance) {
                        tracking = false;
                        return false;
                    }
                    // Both fingers must reach distance in the same move; if one is at 210 and the
                    // other at 190, the detector waits for the next move.
                    done &= dy >= distance;
                }
                if (done) {
                    tracking = false;
                    fired = true;
                    onSwipe.invoke();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean consumed = fired;
                reset();
                return consumed;
            }
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger ends tracking but keeps fired, so the rest of a fired gesture
                // stays consumed.
                tracking = false;
                return fired;
            default:
                return fired;
        }
    }
}
