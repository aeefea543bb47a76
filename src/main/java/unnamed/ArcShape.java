/*
 * Draws a corner as a reset at radius times size with angles 180 and 90, followed by one line.
 */
package unnamed;

public final class ArcShape extends CornerTreatment {
    @Override
    public final void getCornerPath(ShapePath arc, float radius, float size) {
        arc.reset(radius * size, 180.0f, 90.0f);
        // sin 90° is 1 and sin 0° is 0, so the line ends at (radius*size, 0).
        arc.lineTo((float) (Math.sin(Math.toRadians(90.0d)) * size * radius), (float) (Math.sin(Math.toRadians(0.0d)) * size * radius));
    }
}
