/*
 * Extends WidgetRun with a baseline DependencyNode that is created from this run.
 */
package unnamed;

/**
 * The vertical run of a widget, which also carries the baseline position.
 */
public abstract class VerticalWidgetRun extends WidgetRun {
    public final DependencyNode baseline;

    public VerticalWidgetRun(ConstraintWidget widget) {
        super(widget);
        this.baseline = new DependencyNode(this);
    }
}
