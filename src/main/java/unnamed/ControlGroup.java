/*
 * Lists the on-screen control groups, each with a display label. Stored layouts key groups by
 * name(), so renaming a constant changes the key that saved layouts were written with; labels are
 * not part of that key. entries wraps values() in declaration order.
 */
package unnamed;

/**
 * Groups of on-screen controls that the touch-layout editor moves, scales and hides together.
 * name() is the key of a group in the stored layout text.
 */
public enum ControlGroup {
    LEFT_STICK("Left stick"),
    RIGHT_STICK("Right stick"),
    DPAD("D-pad"),
    FACE_BUTTONS("A B X Y"),
    LEFT_TRIGGER("Left trigger"),
    RIGHT_TRIGGER("Right trigger"),
    START("Start"),
    BACK("Back"),
    LEFT_STICK_BUTTON("Left stick button"),
    RIGHT_STICK_BUTTON("Right stick button"),
    BLACK("Black"),
    WHITE("White"),
    FAST_FORWARD("Fast forward");

    public static final EnumEntryList entries = new EnumEntryList(values());

    public final String label;

    ControlGroup(String label) {
        this.label = label;
    }
}
