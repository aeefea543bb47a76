package unnamed;

public final class da0 extends ji0 {
    @Override
    public final void p(nd0 path, float f, float f2) {
        path.d(f * f2, 180.0f, 90.0f);
        // f3 is the side of the arc's bounding box, 2 * f * f2, and the arc sweeps 90 degrees
        // starting at 180.
        float f3 = f2 * 2.0f * f;
        jd0 arc = new jd0(0.0f, 0.0f, f3, f3);
        arc.f = 180.0f;
        arc.g = 90.0f;
        path.f.add(arc);
        hd0 shadowOp = new hd0(arc);
        path.a(180.0f);
        path.g.add(shadowOp);
        path.d = 90.0f + 180.0f;
        float f4 = (0.0f + f3) * 0.5f;
        float f5 = (f3 - 0.0f) / 2.0f;
        // The end point is the arc's top, (f3 / 2, 0): cos 270° is 0 and sin 270° is -1.
        path.b = (((float) Math.cos(Math.toRadians(270.0d))) * f5) + f4;
        path.c = (f5 * ((float) Math.sin(Math.toRadians(270.0d)))) + f4;
    }
}
