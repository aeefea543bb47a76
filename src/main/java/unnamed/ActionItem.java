/*
 * Lists the controller inputs in a fixed order, each with the label shown to the user and the
 * physical gamepad button that drives it by default. Face buttons follow position rather than
 * letter: A is south, B east, X west and Y north. Black and White take the right and left
 * shoulders.
 */
package unnamed;

/**
 * An input of the emulated Xbox controller, with the physical button that drives it unless the
 * user remaps it (AppUtils.loadControllerRemap).
 */
public enum ActionItem {
    A("A", GamepadButton.SOUTH),
    B("B", GamepadButton.EAST),
    X("X", GamepadButton.WEST),
    Y("Y", GamepadButton.NORTH),
    BLACK("Black", GamepadButton.RIGHT_SHOULDER),
    WHITE("White", GamepadButton.LEFT_SHOULDER),
    LEFT_TRIGGER("Left trigger", GamepadButton.LEFT_TRIGGER),
    RIGHT_TRIGGER("Right trigger", GamepadButton.RIGHT_TRIGGER),
    LEFT_STICK_BUTTON("Left stick button", GamepadButton.LEFT_STICK),
    RIGHT_STICK_BUTTON("Right stick button", GamepadButton.RIGHT_STICK),
    START("Start", GamepadButton.START),
    BACK("Back", GamepadButton.BACK),
    DPAD_UP("D-pad up", GamepadButton.DPAD_UP),
    DPAD_DOWN("D-pad down", GamepadButton.DPAD_DOWN),
    DPAD_LEFT("D-pad left", GamepadButton.DPAD_LEFT),
    DPAD_RIGHT("D-pad right", GamepadButton.DPAD_RIGHT);

    /**
     * Built once from values(), so its order is the declaration order above.
     */
    public static final EnumEntryList entries = new EnumEntryList(values());

    public final String label;
    public final GamepadButton defaultKey;

    ActionItem(String label, GamepadButton defaultKey) {
        this.label = label;
        this.defaultKey = defaultKey;
    }
}
