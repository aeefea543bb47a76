package unnamed;

/**
 * A physical gamepad button: its Android key code and the name shown for it. Known to the
 * remap editor, the hotkey combos and HakuxUtils.keyCodeToButton.
 */
public enum GamepadButton {
    SOUTH(96, "A"),
    EAST(97, "B"),
    WEST(99, "X"),
    NORTH(100, "Y"),
    LEFT_SHOULDER(102, "L1"),
    RIGHT_SHOULDER(103, "R1"),
    LEFT_TRIGGER(104, "L2"),
    RIGHT_TRIGGER(105, "R2"),
    LEFT_STICK(106, "L3"),
    RIGHT_STICK(107, "R3"),
    START(108, "Start"),
    BACK(109, "Select"),
    GUIDE(110, "Guide"),
    DPAD_UP(19, "D-pad up"),
    DPAD_DOWN(20, "D-pad down"),
    DPAD_LEFT(21, "D-pad left"),
    DPAD_RIGHT(22, "D-pad right");

    public static final Object Companion = new Object();
    public static final EnumEntryList entries = new EnumEntryList(values());

    public final int code;
    public final String label;

    GamepadButton(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
