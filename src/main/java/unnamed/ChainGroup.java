/*
 * Groups constraint widgets so they can be solved and measured together, and merges one group into
 * another. measure loads the parent container and every widget into the solver, packs chains on
 * the requested axis, minimizes, and returns the container's extent on that axis. joinGroup copies
 * members into a target group and stamps them with the target's id. mergeInto uses resolvedId to
 * find that target in a list, and drops the group from the list once it is empty.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ChainGroup {

    /**
     * toString reads 0 as horizontal, 1 as vertical and 2 as both; mergeInto passes it to
     * joinGroup as the axis, where any value but 0 counts as vertical.
     */
    public int orientation;
    public ArrayList widgets;
    /**
     * Compared against resolvedId in mergeInto and written onto widgets by joinGroup.
     */
    public int id;
    public ArrayList measuredWidgets;
    public static int nextId;
    /**
     * Id of the group this one was joined into; -1 makes mergeInto skip joining.
     */
    public int resolvedId;

    /**
     * Returns the container's solved width for axis 0 and its height for any other axis, as end
     * minus start; with left at 10 and right at 250, axis 0 gives 240. An empty group returns 0
     * without touching the solver.
     */
    public final int measure(EquationSystem solver, int axis) {
        ArrayList widgets = this.widgets;
        if (widgets.size() == 0) {
            return 0;
        }
        // get(0) cannot fail here because an empty list returned above. The first widget's parent,
        // cast to ConstraintWidgetContainer, serves for every widget.
        ConstraintWidgetContainer container = (ConstraintWidgetContainer) ((ConstraintWidget) widgets.get(0)).parent;
        // Reset first so nothing from an earlier measurement remains before the container and
        // widgets are added again.
        solver.reset();
        container.addToSolver(solver, false);
        for (int index = 0; index < widgets.size(); index++) {
            ((ConstraintWidget) widgets.get(index)).addToSolver(solver, false);
        }
        // Extra constraints are added only for the measured axis, and only when the container has
        // chains on that axis.
        if (axis == 0 && container.horizontalChainsSize > 0) {
            Assertions.packChain(container, solver, widgets, 0);
        }
        if (axis == 1 && container.verticalChainsSize > 0) {
            Assertions.packChain(container, solver, widgets, 1);
        }
        // A failure inside minimize is printed, not rethrown, so the values below are still read
        // and returned.
        try {
            solver.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaced on every call that passes the empty check, with one new entry per widget in
        // widget order.
        this.measuredWidgets = new ArrayList();
        for (int index = 0; index < widgets.size(); index++) {
            ConstraintWidget widget = (ConstraintWidget) widgets.get(index);
            PathFactory result = new PathFactory(26);
            new WeakReference(widget);
            EquationSystem.getObjectVariableValue(widget.left);
            EquationSystem.getObjectVariableValue(widget.top);
            EquationSystem.getObjectVariableValue(widget.right);
            EquationSystem.getObjectVariableValue(widget.bottom);
            EquationSystem.getObjectVariableValue(widget.baseline);
            this.measuredWidgets.add(result);
        }
        // Only 0 selects left and right; 1, 2 or any other value reads top and bottom.
        if (axis == 0) {
            int start = EquationSystem.getObjectVariableValue(container.left);
            int end = EquationSystem.getObjectVariableValue(container.right);
            solver.reset();
            return end - start;
        }
        int start = EquationSystem.getObjectVariableValue(container.top);
        int end = EquationSystem.getObjectVariableValue(container.bottom);
        solver.reset();
        return end - start;
    }

    /**
     * Adds each widget to target once and stamps it with that group's id on the axis (the
     * horizontal group for 0, otherwise the vertical one). This group's own list is left unchanged.
     */
    public final void joinGroup(int axis, ChainGroup target) {
        int targetId = target.id;
        ArrayList widgets = this.widgets;
        int size = widgets.size();
        int index = 0;
        while (index < size) {
            ConstraintWidget widget = (ConstraintWidget) widgets.get(index);
            index++;
            ArrayList targetWidgets = target.widgets;
            // contains is a linear scan, so a widget already in target is not added twice, but it
            // is still restamped below.
            if (!targetWidgets.contains(widget)) {
                targetWidgets.add(widget);
            }
            if (axis == 0) {
                widget.horizontalGroup = targetId;
            } else {
                widget.verticalGroup = targetId;
            }
        }
        // Recorded even when this group is empty, so mergeInto can later locate target by this id.
        this.resolvedId = targetId;
    }

    /**
     * Joins this group into each listed group whose id equals resolvedId, using orientation as the
     * axis; resolvedId 3 with listed ids 1 and 3 joins only the second. An empty group is removed
     * from groups instead. The size is read once, before any joining.
     */
    public final void mergeInto(ArrayList groups) {
        int size = this.widgets.size();
        if (this.resolvedId != -1 && size > 0) {
            for (int i = 0; i < groups.size(); i++) {
                ChainGroup group = (ChainGroup) groups.get(i);
                if (this.resolvedId == group.id) {
                    joinGroup(this.orientation, group);
                }
            }
        }
        if (size == 0) {
            groups.remove(this);
        }
    }

    @Override
    public final String toString() {
        // Gives, for example, Vertical [4] < a b >: the orientation name, the id in brackets, then
        // each widget's debugName after a space.
        StringBuilder sb = new StringBuilder();
        int orientation = this.orientation;
        sb.append(orientation == 0 ? "Horizontal" : orientation == 1 ? "Vertical" : orientation == 2 ? "Both" : "Unknown");
        sb.append(" [");
        sb.append(this.id);
        sb.append("] <");
        String text = sb.toString();
        ArrayList widgets = this.widgets;
        int size = widgets.size();
        int index = 0;
        while (index < size) {
            Object widget = widgets.get(index);
            index++;
            text = text + " " + ((ConstraintWidget) widget).debugName;
        }
        return text + " >";
    }
}
