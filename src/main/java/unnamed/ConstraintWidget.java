package unnamed;

/**
 * A widget of the constraint layout solver: position, size, limits and bias, five anchors and a
 * horizontal and a vertical run. Visibility 8 means gone.
 */
public class ConstraintWidget {
    public WidgetRun horizontalRun;
    public VerticalWidgetRun verticalRun;
    public ConstraintWidget parent;
    public final xc left = new xc(this, 2);
    public final xc top = new xc(this, 3);
    public final xc right = new xc(this, 4);
    public final xc bottom = new xc(this, 5);
    public final xc baseline = new xc(this, 6);
    public int x;
    public int y;
    public int width;
    public int height;
    public int minWidth;
    public int maxWidth;
    public int minHeight;
    public int maxHeight;
    /** Share of the parent's size, used by percent-sized runs. */
    public float horizontalBias;
    public float verticalBias;
    /** Position of the widget in the free space between its anchors; 0.5 centres it. */
    public float horizontalCenterBias = 0.5f;
    public float verticalCenterBias = 0.5f;
    /** Width over height. */
    public float dimensionRatio;
    public int visibility;
    public String debugName;
    public int horizontalGroup = -1;
    public int verticalGroup = -1;

    /**
     * Gives each anchor a fresh variable and defines it: a connected anchor sits at its target plus
     * the margin (minus it on the end side), a free start anchor at x or y, a free end anchor at
     * start plus the size, and the baseline at the top.
     */
    public void addToSolver(EquationSystem system, boolean optimize) {
        left.h();
        top.h();
        right.h();
        bottom.h();
        baseline.h();
        addSide(system, left, right, x, width);
        addSide(system, top, bottom, y, height);
        system.addEquality(baseline.i, top.i, 0);
    }

    private static void addSide(EquationSystem system, xc start, xc end, int position, int size) {
        if (start.f() && start.f.i != null) {
            system.addEquality(start.i, start.f.i, start.d());
        } else {
            system.addConstant(start.i, position);
        }
        if (end.f() && end.f.i != null) {
            system.addEquality(end.i, end.f.i, -end.d());
        } else {
            system.addEquality(end.i, start.i, size);
        }
    }
}
