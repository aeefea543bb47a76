/*
 * Static helpers for int progressions and float clamping; the class cannot be instantiated.
 */
package unnamed;

/**
 * Int ranges and clamping.
 */
public final class RangeUtils {

    private RangeUtils() {
    }

    /** The ints from start up to end, end excluded. */
    public static IntRange until(int start, int end) {
        // end - 1 would overflow at Integer.MIN_VALUE, so an empty range (first 1 above last 0) is
        // returned instead.
        if (end <= Integer.MIN_VALUE) {
            return new IntRange(1, 0, 1);
        }
        return new IntRange(start, end - 1, 1);
    }

    /** The same range going by step (step must be positive). */
    public static IntRange step(IntRange range, int step) {
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + '.');
        }
        // Keeps the range's direction: a descending range gets the negated step.
        return new IntRange(range.first, range.last, range.step > 0 ? step : -step);
    }

    /** value limited to [min, max]. */
    public static float clamp(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + '.');
        }
        return value < min ? min : (value > max ? max : value);
    }

    /** The last value a progression from start by step reaches without passing end. */
    public static int progressionLastElement(int start, int end, int step) {
        if (step > 0) {
            // Example: start 1, end 10, step 3 gives mod(10,3)=1 and mod(1,3)=1, so the difference
            // is 0 and the result is 10. With end 9 it gives mod(0-1,3)=2, so 9-2 = 7, the last of
            // 1, 4, 7.
            return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        }
        if (step < 0) {
            return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    /**
     * Floor modulo: the result is always in [0, b) for positive b, so mod(-1, 3) is 2 where -1 % 3
     * is -1.
     */
    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }
}
