/*
 * Maps each physical button to the Android key code it arrives as and to the short label the UI
 * prints for it.
 */
package unnamed;

import android.view.KeyEvent;

/**
 * A physical gamepad button: its Android key code and the name shown for it. Known to the
 * remap editor, the hotkey combos and HakuxUtils.keyCodeToButton.
 */
public enum GamepadButton {
    /**
     * Face buttons are named by position; the labels follow the common A/B/X/Y layout, so SOUTH is
     * A and NORTH is Y.
     */
    SOUTH(KeyEvent.KEYCODE_BUTTON_A, "A"),
    EAST(KeyEvent.KEYCODE_BUTTON_B, "B"),
    WEST(KeyEvent.KEYCODE_BUTTON_X, "X"),
    NORTH(KeyEvent.KEYCODE_BUTTON_Y, "Y"),
    LEFT_SHOULDER(KeyEvent.KEYCODE_BUTTON_L1, "L1"),
    RIGHT_SHOULDER(KeyEvent.KEYCODE_BUTTON_R1, "R1"),
    LEFT_TRIGGER(KeyEvent.KEYCODE_BUTTON_L2, "L2"),
    RIGHT_TRIGGER(KeyEvent.KEYCODE_BUTTON_R2, "R2"),
    LEFT_STICK(KeyEvent.KEYCODE_BUTTON_THUMBL, "L3"),
    RIGHT_STICK(KeyEvent.KEYCODE_BUTTON_THUMBR, "R3"),
    START(KeyEvent.KEYCODE_BUTTON_START, "Start"),
    BACK(KeyEvent.KEYCODE_BUTTON_SELECT, "Select"),
    GUIDE(KeyEvent.KEYCODE_BUTTON_MODE, "Guide"),
    /**
     * D-pad directions use the ordinary DPAD key codes rather than BUTTON_ codes.
     */
    DPAD_UP(KeyEvent.KEYCODE_DPAD_UP, "D-pad up"),
    DPAD_DOWN(KeyEvent.KEYCODE_DPAD_DOWN, "D-pad down"),
    DPAD_LEFT(KeyEvent.KEYCODE_DPAD_LEFT, "D-pad left"),
    DPAD_RIGHT(KeyEvent.KEYCODE_DPAD_RIGHT, "D-pad right");

    public static final Object Companion = new Object();
    /**
     * entries wraps values() once and keeps declaration order, so reordering the constants changes
     * that order.
     */
    public static final EnumEntryList entries = new EnumEntryList(values());

    /**
     * Each button has a distinct key code, so a code maps back to at most one button.
     */
    public final int code;
    public final String label;

    GamepadButton(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
