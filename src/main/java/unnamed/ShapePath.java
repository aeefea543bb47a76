package unnamed;

import java.util.ArrayList;

/**
 * A shape path built from steps: its end point, its current shadow angle, the shadow angle the path
 * ends with, the path steps and the shadow steps.
 */
public final class ShapePath {
    public float endX;
    public float endY;
    public float currentShadowAngle;
    public float endShadowAngle;
    public final ArrayList operations = new ArrayList();
    public final ArrayList shadowOperations = new ArrayList();

    /** Turns the shadow to the given angle before the next shadow step. */
    public final void setCurrentShadowAngle(float angle) {
        this.currentShadowAngle = angle;
    }

    /** Adds a straight line from the end point to x, y. */
    public final void lineTo(float x, float y) {
        LineEdge line = new LineEdge();
        line.x = x;
        line.y = y;
        this.operations.add(line);
        this.endX = x;
        this.endY = y;
    }

    /** Starts over at 0, startY with the given shadow angles. */
    public final void reset(float startY, float startShadowAngle, float endShadowAngle) {
        this.endX = 0.0f;
        this.endY = startY;
        this.currentShadowAngle = startShadowAngle;
        this.endShadowAngle = (startShadowAngle + endShadowAngle) % 360.0f;
        this.operations.clear();
        this.shadowOperations.clear();
    }
}
