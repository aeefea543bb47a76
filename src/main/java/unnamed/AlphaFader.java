/*
 * Pairs a drawable with the fade fraction last applied to it; the fraction is mutable and the
 * target is fixed.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Fades a drawable: fadeFraction is the current fraction (0 to 1) that was applied to fadeTarget
 * as alpha 0 to 255.
 */
public final class AlphaFader {
    public final Drawable fadeTarget;
    public float fadeFraction;

    public AlphaFader(Drawable fadeTarget) {
        this.fadeTarget = fadeTarget;
    }
}
