/*
 * An immutable placement value for one control group. The static copy builds a new value that
 * takes each field either from a given argument or from an existing layout, decided per bit of a
 * mask, so a caller can change one field and keep the rest.
 */
package unnamed;

/**
 * Custom placement of one control group: its center as fractions of the view size, its scale and
 * whether it is shown.
 */
public final class ControlLayout {
    public final float offsetX;
    public final float offsetY;
    public final float scale;
    public final boolean visible;

    public ControlLayout(float offsetX, float offsetY, float scale, boolean visible) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.visible = visible;
    }

    /**
     * Copy with some values replaced. Bits of defaults mark the values taken from layout instead:
     * 1 offsetX, 2 offsetY, 4 scale, 8 visible.
     */
    public static ControlLayout copy(ControlLayout layout, float offsetX, float offsetY, float scale, boolean visible, int defaults) {
        // Each bit is tested on its own. For example, defaults 5 (bits 1 and 4) keeps offsetX and
        // scale from layout and takes offsetY and visible from the arguments. A mask of 0 takes
        // all four arguments, and 15 gives a copy equal to layout.
        return new ControlLayout((defaults & 1) != 0 ? layout.offsetX : offsetX,
                (defaults & 2) != 0 ? layout.offsetY : offsetY,
                (defaults & 4) != 0 ? layout.scale : scale,
                (defaults & 8) != 0 ? layout.visible : visible);
    }
}
