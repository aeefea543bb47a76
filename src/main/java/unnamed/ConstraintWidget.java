/*
 * Holds a widget's geometry and links for the layout solver. Its five anchors are built with this
 * widget as owner, and ConstraintAnchor reads visibility through owner to decide margins.
 * addToSolver turns the current x, y, width, height and anchor links into equations on an
 * EquationSystem, one axis at a time. A target anchor that has never been given a variable counts
 * as free, so the order in which widgets are added decides which links become equalities.
 */
package unnamed;

/**
 * A widget of the constraint layout solver: position, size, limits and bias, five anchors and a
 * horizontal and a vertical run. Visibility 8 means gone.
 */
public class ConstraintWidget {
    public WidgetRun horizontalRun;
    public VerticalWidgetRun verticalRun;
    public ConstraintWidget parent;
    public final ConstraintAnchor left = new ConstraintAnchor(this, 2);
    public final ConstraintAnchor top = new ConstraintAnchor(this, 3);
    public final ConstraintAnchor right = new ConstraintAnchor(this, 4);
    public final ConstraintAnchor bottom = new ConstraintAnchor(this, 5);
    public final ConstraintAnchor baseline = new ConstraintAnchor(this, 6);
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
    /**
     * -1 until ContextUtils.collectDependents stamps the widget with a group id.
     */
    public int horizontalGroup = -1;
    public int verticalGroup = -1;

    /**
     * Gives each anchor a fresh variable and defines it: a connected anchor sits at its target plus
     * the margin (minus it on the end side), a free start anchor at x or y, a free end anchor at
     * start plus the size, and the baseline at the top.
     */
    public void addToSolver(EquationSystem system, boolean optimize) {
        // All five variables are reset before any equation, because the end side's equation in
        // addSide also reads the start anchor's variable.
        left.resetSolverVariable();
        top.resetSolverVariable();
        right.resetSolverVariable();
        bottom.resetSolverVariable();
        baseline.resetSolverVariable();
        addSide(system, left, right, x, width);
        addSide(system, top, bottom, y, height);
        // The baseline is tied to the top with no offset.
        system.addEquality(baseline.solverVariable, top.solverVariable, 0);
    }

    /**
     * Example: left connected with margin 8 and right free with width 100 gives left = target + 8
     * and right = left + 100; a connected right with margin 8 gives right = target - 8.
     */
    private static void addSide(EquationSystem system, ConstraintAnchor start, ConstraintAnchor end, int position, int size) {
        if (start.isConnected() && start.target.solverVariable != null) {
            system.addEquality(start.solverVariable, start.target.solverVariable, start.getMargin());
        } else {
            system.addConstant(start.solverVariable, position);
        }
        if (end.isConnected() && end.target.solverVariable != null) {
            system.addEquality(end.solverVariable, end.target.solverVariable, -end.getMargin());
        } else {
            system.addEquality(end.solverVariable, start.solverVariable, size);
        }
    }
}
