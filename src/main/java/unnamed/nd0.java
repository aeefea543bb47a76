package unnamed;

import java.util.ArrayList;

/**
 * A shape path built from steps: its end point, its current shadow angle, the shadow angle the path
 * ends with, the path steps and the shadow steps.
 */
public final class nd0 {
    public float b;
    public float c;
    public float d;
    public float e;
    public final ArrayList f = new ArrayList();
    public final ArrayList g = new ArrayList();

    /** Turns the shadow to the given angle before the next shadow step. */
    public final void a(float angle) {
        this.d = angle;
    }

    /** Adds a straight line from the end point to x, y. */
    public final void c(float x, float y) {
        LineEdge line = new LineEdge();
        line.x = x;
        line.y = y;
        this.f.add(line);
        this.b = x;
        this.c = y;
    }

    /** Starts over at 0, startY with the given shadow angles. */
    public final void d(float startY, float startShadowAngle, float endShadowAngle) {
        this.b = 0.0f;
        this.c = startY;
        this.d = startShadowAngle;
        this.e = (startShadowAngle + endShadowAngle) % 360.0f;
        this.f.clear();
        this.g.clear();
    }
}
