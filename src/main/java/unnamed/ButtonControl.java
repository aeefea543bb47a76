/*
 * Adding a constant anywhere but the end shifts every later ordinal, and with it the control
 * groups mapped to them.
 */
package unnamed;

/**
 * The on-screen gamepad's buttons. GamepadOverlayView maps each ordinal to its control group, so
 * the order is fixed.
 */
public enum ButtonControl {
    A,
    B,
    X,
    Y,
    DPAD_UP,
    DPAD_DOWN,
    DPAD_LEFT,
    DPAD_RIGHT,
    LEFT_TRIGGER,
    RIGHT_TRIGGER,
    START,
    BACK,
    LEFT_STICK_BUTTON,
    RIGHT_STICK_BUTTON,
    BLACK,
    WHITE,
    FAST_FORWARD
}
