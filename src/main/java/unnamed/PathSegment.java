/*
 * Turns parsed SVG path commands into android.graphics.Path calls; applyAll walks the array once,
 * tracking the current point and the start of the current subpath so that relative commands and Z
 * resolve correctly.
 */
package unnamed;

import android.graphics.Path;

/**
 * One command of SVG path data: type is the command letter (upper case absolute, lower case
 * relative to the current point), params its numbers. Supported: M L H V C Q Z.
 */
public final class PathSegment {
    public final char type;
    public final float[] params;

    public PathSegment(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /** Adds the segments to path in order. */
    public static void applyAll(PathSegment[] segments, Path path) {
        // The current point starts at (0, 0), so a leading relative "m" acts like an absolute one.
        float x = 0.0f;
        float y = 0.0f;
        float startX = 0.0f;
        float startY = 0.0f;
        for (PathSegment segment : segments) {
            float[] p = segment.params;
            boolean relative = Character.isLowerCase(segment.type);
            // Relative numbers are offset from the point before this command: M 10 10 then l 5 0
            // draws to (15, 10).
            float ox = relative ? x : 0.0f;
            float oy = relative ? y : 0.0f;
            switch (Character.toUpperCase(segment.type)) {
                case 'M':
                    x = ox + p[0];
                    y = oy + p[1];
                    startX = x;
                    startY = y;
                    path.moveTo(x, y);
                    break;
                case 'L':
                    x = ox + p[0];
                    y = oy + p[1];
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + p[0];
                    // H changes only x and keeps y; V below does the reverse.
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + p[0];
                    path.lineTo(x, y);
                    break;
                case 'C':
                    // Every control point of a relative curve uses the same origin, the point
                    // before the command, not the previous control point.
                    path.cubicTo(ox + p[0], oy + p[1], ox + p[2], oy + p[3], ox + p[4], oy + p[5]);
                    x = ox + p[4];
                    y = oy + p[5];
                    break;
                case 'Q':
                    path.quadTo(ox + p[0], oy + p[1], ox + p[2], oy + p[3]);
                    x = ox + p[2];
                    y = oy + p[3];
                    break;
                case 'Z':
                    // Z returns the current point to the last M, so a following relative command
                    // starts there.
                    path.close();
                    x = startX;
                    y = startY;
                    break;
                default:
                    // Letters such as A, S or T throw here; too few params throw
                    // ArrayIndexOutOfBoundsException earlier.
                    throw new IllegalArgumentException("Unsupported path command " + segment.type);
            }
        }
    }
}
