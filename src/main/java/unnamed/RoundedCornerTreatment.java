/*
 * Draws one corner as a quarter-circle arc of radius interpolation times radius, from the left
 * edge to the top. It records both the path operation and a matching shadow operation.
 */
package unnamed;

public final class RoundedCornerTreatment extends CornerTreatment {
    @Override
    public final void getCornerPath(ShapePath path, float interpolation, float radius) {
        path.reset(interpolation * radius, 180.0f, 90.0f);
        // side is the side of the arc's bounding box, 2 * interpolation * radius, and the arc sweeps 90 degrees
        // starting at 180.
        float side = radius * 2.0f * interpolation;
        PathArcOperation arc = new PathArcOperation(0.0f, 0.0f, side, side);
        arc.startAngle = 180.0f;
        arc.sweepAngle = 90.0f;
        path.operations.add(arc);
        ArcShadowOperation shadowOp = new ArcShadowOperation(arc);
        // The shadow angle is set to 180 before the shadow operation is added, then moved to 270,
        // the direction at the arc's end.
        path.setCurrentShadowAngle(180.0f);
        path.shadowOperations.add(shadowOp);
        path.currentShadowAngle = 90.0f + 180.0f;
        // Example: interpolation 0.5 and radius 8 give side 8, center 4 and halfSide 4, so the end
        // point is (4, 0).
        float center = (0.0f + side) * 0.5f;
        float halfSide = (side - 0.0f) / 2.0f;
        // The end point is the arc's top, (side / 2, 0): cos 270° is 0 and sin 270° is -1.
        path.endX = (((float) Math.cos(Math.toRadians(270.0d))) * halfSide) + center;
        path.endY = (halfSide * ((float) Math.sin(Math.toRadians(270.0d)))) + center;
    }
}
