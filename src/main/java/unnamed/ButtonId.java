/*
 * Because the core identifies buttons by ordinal, reordering these constants changes the ids sent
 * to it.
 */
package unnamed;

/**
 * A button of the emulated controller on the xemu screen; the ordinal is the id the core knows it
 * by.
 */
public enum ButtonId {
    A,
    B,
    X,
    Y,
    BLACK,
    WHITE,
    START,
    BACK,
    DPAD_UP,
    DPAD_DOWN,
    DPAD_LEFT,
    DPAD_RIGHT,
    LEFT_STICK,
    RIGHT_STICK,
    LEFT_TRIGGER,
    RIGHT_TRIGGER
}
