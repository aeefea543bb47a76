/*
 * Holds HTTP/2 settings as a presence bitmask over a ten-slot array. put ignores ids outside 0..9
 * and returns this, so calls can be chained; for example, put(7, 1000) sets mask bit 128.
 */
package unnamed;

/**
 * HTTP/2 settings: values[id] is set when bit id of mask is set. Id 7 is the initial window size.
 */
public final class Http2Settings {
    public int mask;
    public final int[] values = new int[10];

    public Http2Settings put(int id, int value) {
        if (id >= 0 && id < values.length) {
            mask |= 1 << id;
            values[id] = value;
        }
        return this;
    }

    /** The initial window size, 65535 when not set. */
    public int windowSize() {
        return (mask & (1 << 7)) != 0 ? values[7] : 65535;
    }
}
