/*
 * Turns a barrier widget into dependency-graph links and a position. update() wires the barrier's
 * start node to the chosen edge node of each referenced widget and links the barrier's own start
 * and end nodes to it. update(Resolvable) then takes the minimum or maximum of the targets' values
 * plus the margin as the barrier's value, and applyToWidget() copies that value into x or y.
 * clear() drops the run group and clears the start node.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Places a barrier from the resolved values of the nodes it depends on.
 */
public final class BarrierRun extends WidgetRun {
    public BarrierRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    // Start-side barriers (types 0 and 2) sit at the smallest target value, the others at the largest.
    @Override
    public final void update(Resolvable dependency) {
        ConstraintWidget constraintWidget = this.widget;
        Barrier barrier = (Barrier) constraintWidget;
        int type = barrier.barrierType;
        // min starts at -1 as an unset marker, so the first target always replaces it; max starts
        // at 0, so targets that are all negative leave it at 0.
        int min = -1;
        int max = 0;
        DependencyNode dependencyNode = this.start;
        ArrayList arrayList = dependencyNode.dependencies;
        int size = arrayList.size();
        // Example: targets at 40, 10 and 25 give min 10 and max 40; with margin 8, a type 0 or 2
        // barrier resolves to 18 and a type 1 or 3 barrier to 48.
        for (int index = 0; index < size; index++) {
            int value = ((DependencyNode) arrayList.get(index)).value;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // With no targets, min stays -1 and max stays 0, so a start-side barrier resolves to
        // margin - 1 and an end-side one to margin.
        if (type == 0 || type == 2) {
            dependencyNode.resolve(min + barrier.margin);
        } else {
            dependencyNode.resolve(max + barrier.margin);
        }
    }

    /**
     * Applies only when the widget is a Barrier. Types 0 and 1 take targets from each child's
     * horizontal run, types 2 and 3 from its vertical run. Gone children (visibility 8) are skipped
     * unless allowsGoneWidget is set. Each target gets this node as a dependent and joins the list
     * that update(Resolvable) scans. Any other type links nothing.
     */
    @Override
    public final void update() {
        ConstraintWidget constraintWidget = this.widget;
        if (constraintWidget instanceof Barrier) {
            DependencyNode dependencyNode = this.start;
            dependencyNode.delegateToWidgetRun = true;
            ArrayList arrayList = dependencyNode.dependencies;
            Barrier barrier = (Barrier) constraintWidget;
            int type = barrier.barrierType;
            boolean includeGone = barrier.allowsGoneWidget;
            int index = 0;
            if (type == 0) {
                // barrierType 0 to 3 give the start node types 4 to 7 in the same order.
                dependencyNode.type = 4;
                while (index < barrier.widgetsCount) {
                    ConstraintWidget child = barrier.widgets[index];
                    if (includeGone || child.visibility != 8) {
                        DependencyNode target = child.horizontalRun.start;
                        target.dependents.add(dependencyNode);
                        arrayList.add(target);
                    }
                    index++;
                }
                // The barrier's own horizontal start and end nodes become dependents of its start
                // node and list it back as a target.
                addDependency(this.widget.horizontalRun.start);
                addDependency(this.widget.horizontalRun.end);
            } else if (type == 1) {
                dependencyNode.type = 5;
                while (index < barrier.widgetsCount) {
                    ConstraintWidget child = barrier.widgets[index];
                    if (includeGone || child.visibility != 8) {
                        // Right barriers take each child's horizontal end edge.
                        DependencyNode target = child.horizontalRun.end;
                        target.dependents.add(dependencyNode);
                        arrayList.add(target);
                    }
                    index++;
                }
                addDependency(this.widget.horizontalRun.start);
                addDependency(this.widget.horizontalRun.end);
            } else if (type == 2) {
                dependencyNode.type = 6;
                while (index < barrier.widgetsCount) {
                    ConstraintWidget child = barrier.widgets[index];
                    if (includeGone || child.visibility != 8) {
                        // Top barriers take each child's vertical start edge.
                        DependencyNode target = child.verticalRun.start;
                        target.dependents.add(dependencyNode);
                        arrayList.add(target);
                    }
                    index++;
                }
                addDependency(this.widget.verticalRun.start);
                addDependency(this.widget.verticalRun.end);
            } else if (type == 3) {
                dependencyNode.type = 7;
                while (index < barrier.widgetsCount) {
                    ConstraintWidget child = barrier.widgets[index];
                    if (includeGone || child.visibility != 8) {
                        // Bottom barriers take each child's vertical end edge.
                        DependencyNode target = child.verticalRun.end;
                        target.dependents.add(dependencyNode);
                        arrayList.add(target);
                    }
                    index++;
                }
                addDependency(this.widget.verticalRun.start);
                addDependency(this.widget.verticalRun.end);
            }
        }
    }

    /**
     * Links both ways: the given node joins the start node's dependents and lists the start node
     * among its targets.
     */
    public final void addDependency(DependencyNode dependencyNode) {
        DependencyNode start = this.start;
        start.dependents.add(dependencyNode);
        dependencyNode.dependencies.add(start);
    }

    @Override
    public final void applyToWidget() {
        ConstraintWidget constraintWidget = this.widget;
        if (constraintWidget instanceof Barrier) {
            int type = ((Barrier) constraintWidget).barrierType;
            DependencyNode dependencyNode = this.start;
            // Types 0 and 1 set x and every other type sets y, so an out-of-range type also writes
            // y.
            if (type == 0 || type == 1) {
                constraintWidget.x = dependencyNode.value;
            } else {
                constraintWidget.y = dependencyNode.value;
            }
        }
    }

    @Override
    public final void clear() {
        // Only the run group and the start node are reset.
        this.runGroup = null;
        this.start.clear();
    }

    @Override
    public final boolean isResolved() {
        // Always false, whatever the start node holds.
        return false;
    }
}
