package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Widgets sharing one chain id. Orientation 0 is horizontal, 1 vertical and 2 both, as toString
 * prints.
 */
public final class ChainGroup {

    public int orientation;
    public ArrayList widgets;
    public int id;
    public ArrayList measuredWidgets;
    public static int nextId;
    /**
     * -1 means no target group, so mergeInto joins nothing.
     */
    public int resolvedId;

    /**
     * Returns end minus start of the container on the given axis, or 0 for an empty group.
     */
    public final int measure(EquationSystem solver, int axis) {
        ArrayList arrayList = this.widgets;
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        // get(0) cannot fail here because an empty list returned above. The first widget's S, cast
        // to nd, serves for every widget.
        nd container = (nd) ((ConstraintWidget) arrayList.get(0)).parent;
        solver.reset();
        container.addToSolver(solver, false);
        for (int index = 0; index < arrayList.size(); index++) {
            ((ConstraintWidget) arrayList.get(index)).addToSolver(solver, false);
        }
        // Extra constraints are added only for the measured axis, and only when the container's y0
        // or z0 is positive.
        if (axis == 0 && container.y0 > 0) {
            Assertions.packChain(container, solver, arrayList, 0);
        }
        if (axis == 1 && container.z0 > 0) {
            Assertions.packChain(container, solver, arrayList, 1);
        }
        // A solver failure is only printed, and the values read below are whatever the solver
        // holds then.
        try {
            solver.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rebuilt on each call, with one entry per widget.
        this.measuredWidgets = new ArrayList();
        for (int index = 0; index < arrayList.size(); index++) {
            ConstraintWidget widget = (ConstraintWidget) arrayList.get(index);
            PathFactory result = new PathFactory(26);
            new WeakReference(widget);
            EquationSystem.getObjectVariableValue(widget.left);
            EquationSystem.getObjectVariableValue(widget.top);
            EquationSystem.getObjectVariableValue(widget.right);
            EquationSystem.getObjectVariableValue(widget.bottom);
            EquationSystem.getObjectVariableValue(widget.baseline);
            this.measuredWidgets.add(result);
        }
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
     * Adds each widget to chainGroup once and stamps it with that group's id on the axis (m0 for
     * 0, otherwise n0). This group's own list is left unchanged.
     */
    public final void joinGroup(int axis, ChainGroup chainGroup) {
        int targetId = chainGroup.id;
        ArrayList arrayList = this.widgets;
        int size = arrayList.size();
        int index = 0;
        while (index < size) {
            Object element = arrayList.get(index);
            index++;
            ConstraintWidget widget = (ConstraintWidget) element;
            ArrayList targetWidgets = chainGroup.widgets;
            if (!targetWidgets.contains(widget)) {
                targetWidgets.add(widget);
            }
            if (axis == 0) {
                widget.horizontalGroup = targetId;
            } else {
                widget.verticalGroup = targetId;
            }
        }
        this.resolvedId = targetId;
    }

    /**
     * size is taken before joining, and joinGroup never shrinks this list, so the count stays
     * valid. If resolvedId is this group's own id, the group joins itself, and contains() keeps
     * widgets from being duplicated. An empty group is removed from the list instead.
     */
    public final void mergeInto(ArrayList arrayList) {
        int size = this.widgets.size();
        if (this.resolvedId != -1 && size > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                ChainGroup chainGroup = (ChainGroup) arrayList.get(i);
                if (this.resolvedId == chainGroup.id) {
                    joinGroup(this.orientation, chainGroup);
                }
            }
        }
        if (size == 0) {
            arrayList.remove(this);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int i = this.orientation;
        sb.append(i == 0 ? "Horizontal" : i == 1 ? "Vertical" : i == 2 ? "Both" : "Unknown");
        sb.append(" [");
        sb.append(this.id);
        sb.append("] <");
        String str = sb.toString();
        ArrayList arrayList = this.widgets;
        int size = arrayList.size();
        int index = 0;
        while (index < size) {
            Object element = arrayList.get(index);
            index++;
            str = str + " " + ((ConstraintWidget) element).debugName;
        }
        return str + " >";
    }
}
