/*
 * Provides the inverse CIE lightness conversion and D65/CAT16 constants for CAM16, plus Android
 * colour-int helpers for alpha compositing, alpha replacement and rounding.
 */
package unnamed;

/**
 * Colour-science constants for CAM16 viewing conditions.
 */
public final class ColorMath {
    /** D65 white point in XYZ, Y scaled to 100. */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    /** XYZ to cone response (CAT16). */
    public static final float[][] coneMatrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    /** Relative luminance Y (0..100) of mid grey, L* 50. */
    public static float midGrayY() {
        // L* 50 gives ft = 66/116 ≈ 0.569, which cubed is ≈ 0.184, so mid grey has Y ≈ 18.4.
        return yFromLstar(50.0);
    }

    /**
     * The inverse of CIE L*: turns lightness on 0..100 into relative luminance Y, also on 0..100.
     */
    public static float yFromLstar(double lstar) {
        double ft = (lstar + 16.0) / 116.0;
        double ft3 = ft * ft * ft;
        double e = 216.0 / 24389.0;
        double kappa = 24389.0 / 27.0;
        double y = ft3 > e ? ft3 : lstar / kappa;
        return (float) (y * 100.0);
    }

    /** Draws foreground over background with source-over alpha blending and returns the result. */
    public static int compositeColors(int foreground, int background) {
        int fgAlpha = android.graphics.Color.alpha(foreground);
        int bgAlpha = android.graphics.Color.alpha(background);
        // Combined alpha is 255 − (255−bg)(255−fg)/255 in integer math: fg 128 over an opaque bg
        // gives 255, and fg 128 over bg 128 gives 255 − 127·127/255 = 255 − 63 = 192.
        int alpha = 0xFF - (0xFF - bgAlpha) * (0xFF - fgAlpha) / 0xFF;
        // Both colours are fully transparent; returning 0 here also keeps compositeComponent from
        // dividing by zero.
        if (alpha == 0) {
            return 0;
        }
        int red = compositeComponent(android.graphics.Color.red(foreground), fgAlpha, android.graphics.Color.red(background), bgAlpha, alpha);
        int green = compositeComponent(android.graphics.Color.green(foreground), fgAlpha, android.graphics.Color.green(background), bgAlpha, alpha);
        int blue = compositeComponent(android.graphics.Color.blue(foreground), fgAlpha, android.graphics.Color.blue(background), bgAlpha, alpha);
        return android.graphics.Color.argb(alpha, red, green, blue);
    }

    private static int compositeComponent(int fg, int fgAlpha, int bg, int bgAlpha, int alpha) {
        // Weights fg by its alpha and bg by its alpha times what fg lets through, then divides by
        // the result alpha with truncation; red 255 at alpha 128 over opaque black gives
        // 255·255·128/(255·255) = 128.
        return (0xFF * fg * fgAlpha + bg * bgAlpha * (0xFF - fgAlpha)) / (alpha * 0xFF);
    }

    /** color with its alpha replaced by alpha (0 to 255). */
    public static int withAlpha(int color, int alpha) {
        // Clears the top byte and ORs the new alpha into it: 0xFF336699 with alpha 0x80 gives
        // 0x80336699.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** Rounds half up to the nearest int. */
    public static int round(float value) {
        // Math.round(float) rounds halves toward positive infinity, so 2.5 gives 3 and −2.5 gives
        // −2.
        return Math.round(value);
    }
}
