/*
 * Builds lookup tables at class load that map enum ordinals to case numbers starting at 1, for use
 * in switches. Only SCALE_TYPE_INDEX is kept: FIT_START, FIT_CENTER, FIT_END and CENTER_INSIDE map
 * to 1 through 4, and every other scale type stays 0.
 */
package unnamed;

import android.widget.ImageView;

public abstract class ScaleTypeSwitchMap {
    public static final int[] SCALE_TYPE_INDEX;

    static {
        int[] alignmentIndex = new int[ImageAlignment.values().length];
        try {
            alignmentIndex[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            alignmentIndex[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            alignmentIndex[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            alignmentIndex[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] scaleTypeIndex = new int[ImageView.ScaleType.values().length];
        try {
            // Each write sits in its own try, so a missing enum constant leaves its slot at 0
            // instead of failing class initialization.
            scaleTypeIndex[ImageView.ScaleType.FIT_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeIndex[ImageView.ScaleType.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeIndex[ImageView.ScaleType.FIT_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeIndex[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        SCALE_TYPE_INDEX = scaleTypeIndex;
        int[] fitModeIndex = new int[ImageFitMode.values().length];
        try {
            fitModeIndex[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fitModeIndex[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
