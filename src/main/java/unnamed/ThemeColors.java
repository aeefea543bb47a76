/*
 * Reads single colour attributes from the context's theme and derives a disabled colour from them;
 * the state arrays are the sets used to look up colours by view state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Colours from the current theme, and the view state sets colour state lists are built from.
 */
public final class ThemeColors {
    /**
     * A negative attribute matches views that are not enabled.
     */
    public static final int[] DISABLED_STATES = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATES = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATES = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATES = {android.R.attr.state_checked};
    public static final int[] EMPTY_STATES = new int[0];

    /** The colour the theme gives attr, or 0 when the theme does not set it. */
    public static int themeColor(Context context, int attr) {
        // A null attribute set makes the value come from the theme; recycling in finally releases
        // the array even when reading throws.
        TypedArray array = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    /** The colour state list the theme gives attr, or null when the theme does not set it. */
    public static ColorStateList themeColorStateList(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }

    /** attr's theme colour at the theme's disabled alpha (android:disabledAlpha, 0.5 if unset). */
    public static int disabledColor(Context context, int attr) {
        ColorStateList list = themeColorStateList(context, attr);
        if (list != null && list.isStateful()) {
            // A stateful list supplies its own disabled colour, falling back to its default
            // colour.
            return list.getColorForState(DISABLED_STATES, list.getDefaultColor());
        }
        TypedValue value = new TypedValue();
        float disabledAlpha = context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true) ? value.getFloat() : 0.5f;
        int color = themeColor(context, attr);
        // Keeps the RGB and scales the alpha: for example, 0xFF336699 at 0.5 gives alpha
        // round(127.5) = 128, so the result is 0x80336699.
        return (color & 0x00FFFFFF) | (Math.round(Color.alpha(color) * disabledAlpha) << 24);
    }
}
