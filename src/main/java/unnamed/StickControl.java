package unnamed;

/**
 * The on-screen gamepad's two analog sticks; ordinal 0 is the left one.
 */
public enum StickControl {
    LEFT,
    RIGHT
}
