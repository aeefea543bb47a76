/*
 * Mutable timing fields that the scroller sets and valueAt reads; a stopTime below 0 marks a ramp
 * that has not been stopped.
 */
package unnamed;

/**
 * Time ramp of an auto-scroll. valueAt gives the ramp position: it rises from 0 to 0.5 over
 * rampUpMillis after startTime; once stopped (stopTime >= 0) it goes on from stopValue towards 1
 * over effectiveRampDown ms. deltaTime is the time of the last scroll step, velocityX/Y the target
 * speeds in pixels per ms.
 */
public final class FlingScroller {
    public long startTime;
    public long stopTime;
    public long deltaTime;
    public int rampUpMillis;
    public int rampDownMillis;
    public int effectiveRampDown;
    public float stopValue;
    public float velocityX;
    public float velocityY;

    public float valueAt(long now) {
        // Before startTime the ramp has not begun.
        if (now < startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || now < stopTime) {
            // Ramp-up covers half the range, and clamp holds it at 0.5 once rampUpMillis have
            // passed. For example, 250 ms into a 500 ms ramp gives 0.5·0.5 = 0.25.
            return 0.5f * clamp((now - startTime) / (float) rampUpMillis);
        }
        // A zero ramp-down jumps straight to 1 without dividing. Otherwise, for example, stopValue
        // 0.4 and 100 of 200 ms give 0.4 + 0.6·0.5 = 0.7.
        float rampDown = effectiveRampDown == 0 ? 1.0f : clamp((now - stopTime) / (float) effectiveRampDown);
        return stopValue + (1.0f - stopValue) * rampDown;
    }

    private static float clamp(float value) {
        // Limits value to the range 0 to 1.
        return value < 0.0f ? 0.0f : Math.min(value, 1.0f);
    }
}
