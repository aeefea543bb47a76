/*
 * Builds one default set of color appearance viewing conditions in the static block. The white
 * point becomes cone responses, and these give a clamped degree of adaptation and per-channel
 * discounting factors. The luminance factor fl, the ratio n and its derived z and nbb follow. The
 * achromatic response of white comes last, and all values are stored in DEFAULT.
 */
package unnamed;

public final class ViewingConditions {

    public static final ViewingConditions DEFAULT;
    public final float n;
    public final float achromaticResponse;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float fSurround;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    static {
        float[] whitePoint = ColorMath.whitePoint;
        // The adapting luminance is ColorMath.midGrayY scaled by a fixed factor, and it drives
        // degree, k and fl below.
        float adaptingLuminance = (float) (ColorMath.midGrayY() * 63.66197723675813 / 100.0);
        float[][] matrix = ColorMath.coneMatrix;
        float whiteX = whitePoint[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        float[] row0 = matrix[0];
        // Each cone response of the white point is one row of the cone matrix dotted with the
        // white point's X, Y and Z.
        float rW = row0[2] * whiteZ + (row0[1] * whiteY + row0[0] * whiteX);
        float[] row1 = matrix[1];
        float gW = row1[2] * whiteZ + (row1[1] * whiteY + row1[0] * whiteX);
        float[] row2 = matrix[2];
        float bW = whiteZ * row2[2] + (whiteY * row2[1] + whiteX * row2[0]);

        // Degree of adaptation, clamped to [0, 1]
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        if (degree > 1.0) {
            degree = 1.0F;
        } else if (degree < 0.0) {
            degree = 0.0F;
        }
        // Each channel factor blends full discounting, 100 over the response at degree 1, with
        // none at degree 0. For example, degree 1 with rW 100 gives 1.0, and degree 0 gives 1.0
        // for any rW.
        float[] rgbD = new float[]{
                100.0F / rW * degree + 1.0F - degree,
                100.0F / gW * degree + 1.0F - degree,
                100.0F / bW * degree + 1.0F - degree};

        // k4 weights a linear term against a cube-root term. At luminance 0, k is 1, k4 is 1 and
        // fl is 0. As luminance grows, k4 nears 0 and the cube-root term dominates.
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float fl = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;

        // n is midGrayY divided by the white point's Y. z and nbb both follow from it, and nbb is
        // reused below as ncb.
        float n = ColorMath.midGrayY() / whitePoint[1];
        float z = (float) Math.sqrt(n) + 1.48F;
        float nbb = 0.725F / (float) Math.pow(n, 0.2);

        float[] rgbAFactors = new float[]{
                (float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42),
                (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42),
                (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42)};
        // Every channel goes through the same compression, x times 400 over x plus 27.13, which
        // stays below 400 for any positive x.
        float redCompressed = (rgbAFactors[0] * 400.0F) / (rgbAFactors[0] + 27.13F);
        float greenCompressed = (rgbAFactors[1] * 400.0F) / (rgbAFactors[1] + 27.13F);
        float blueCompressed = (400.0F * rgbAFactors[2]) / (rgbAFactors[2] + 27.13F);
        // The white's achromatic response weights red twice, green once and blue by 0.05, then
        // scales the sum by nbb.
        float aw = (blueCompressed * 0.05F + (redCompressed * 2.0F + greenCompressed)) * nbb;

        // c and fSurround are fixed at 0.69 and 1.0, and flRoot is fl to the power 0.25.
        DEFAULT = new ViewingConditions(n, aw, nbb, nbb, 0.69F, 1.0F, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    public ViewingConditions(float n, float achromaticResponse, float nbb, float ncb, float c, float fSurround, float[] rgbD, float fl, float flRoot, float z) {
        this.n = n;
        this.achromaticResponse = achromaticResponse;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.fSurround = fSurround;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }
}
