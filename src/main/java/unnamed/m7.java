package unnamed;

/**
 * A barrier: a line placed at the start- or end-most edge of the widgets it references. barrierType is
 * the side (0 left, 1 right, 2 top, 3 bottom); widgets holds the first widgetsCount referenced
 * widgets.
 */
public class m7 extends ConstraintWidget {
    public int r0;
    public boolean s0 = true;
    public int t0;
    public ConstraintWidget[] p0 = new ConstraintWidget[4];
    public int q0;
}
