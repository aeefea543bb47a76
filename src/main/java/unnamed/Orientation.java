/*
 * Lists three orientation choices, each pairing an int code with a string value, plus a static
 * PathFactory CREATOR built with 8.
 */
package unnamed;

public enum Orientation {
    FOLLOW_DEVICE(6, "follow_device"),
    LANDSCAPE(0, "landscape"),
    REVERSE_LANDSCAPE(8, "reverse_landscape");

    public final String value;
    public final int code;
    public static final PathFactory CREATOR;

    private Orientation(int code, String value) {
        this.value = value;
        this.code = code;
    }

    static {
        CREATOR = new PathFactory(8);
    }
}
