/*
 * Root widget of the solver tree, adding counts of horizontal and vertical chains to the widget
 * fields.
 */
package unnamed;

/**
 * The root widget that contains the others. It counts its horizontal and vertical chains.
 */
public class ConstraintWidgetContainer extends ConstraintWidget {
    public int horizontalChainsSize;
    public int verticalChainsSize;
}
