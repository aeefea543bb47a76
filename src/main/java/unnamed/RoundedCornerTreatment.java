package unnamed;

public final class RoundedCornerTreatment extends CornerTreatment {
    @Override
    public final void getCornerPath(ShapePath path, float f, float f2) {
        path.reset(f * f2, 180.0f, 90.0f);
        // f3 is the side of the arc's bounding box, 2 * f * f2, and the arc sweeps 90 degrees
        // starting at 180.
        float f3 = f2 * 2.0f * f;
        PathArcOperation arc = new PathArcOperation(0.0f, 0.0f, f3, f3);
        arc.startAngle = 180.0f;
        arc.sweepAngle = 90.0f;
        path.operations.add(arc);
        ArcShadowOperation shadowOp = new ArcShadowOperation(arc);
        path.setCurrentShadowAngle(180.0f);
        path.shadowOperations.add(shadowOp);
        path.currentShadowAngle = 90.0f + 180.0f;
        float f4 = (0.0f + f3) * 0.5f;
        float f5 = (f3 - 0.0f) / 2.0f;
        // The end point is the arc's top, (f3 / 2, 0): cos 270° is 0 and sin 270° is -1.
        path.endX = (((float) Math.cos(Math.toRadians(270.0d))) * f5) + f4;
        path.endY = (f5 * ((float) Math.sin(Math.toRadians(270.0d)))) + f4;
    }
}
