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
    public final int measure(wy solver, int axis) {
        ArrayList arrayList = this.widgets;
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        // get(0) cannot fail here because an empty list returned above. The first widget's S, cast
        // to nd, serves for every widget.
        nd container = (nd) ((md) arrayList.get(0)).S;
        solver.t();
        container.b(solver, false);
        for (int index = 0; index < arrayList.size(); index++) {
            ((md) arrayList.get(index)).b(solver, false);
        }
        // Extra constraints are added only for the measured axis, and only when the container's y0
        // or z0 is positive.
        if (axis == 0 && container.y0 > 0) {
            Assertions.b(container, solver, arrayList, 0);
        }
        if (axis == 1 && container.z0 > 0) {
            Assertions.b(container, solver, arrayList, 1);
        }
        // A solver failure is only printed, and the values read below are whatever the solver
        // holds then.
        try {
            solver.p();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rebuilt on each call, with one entry per widget.
        this.measuredWidgets = new ArrayList();
        for (int index = 0; index < arrayList.size(); index++) {
            md widget = (md) arrayList.get(index);
            PathFactory result = new PathFactory(26);
            new WeakReference(widget);
            wy.n(widget.H);
            wy.n(widget.I);
            wy.n(widget.J);
            wy.n(widget.K);
            wy.n(widget.L);
            this.measuredWidgets.add(result);
        }
        if (axis == 0) {
            int start = wy.n(container.H);
            int end = wy.n(container.J);
            solver.t();
            return end - start;
        }
        int start = wy.n(container.I);
        int end = wy.n(container.K);
        solver.t();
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
            md widget = (md) element;
            ArrayList targetWidgets = chainGroup.widgets;
            if (!targetWidgets.contains(widget)) {
                targetWidgets.add(widget);
            }
            if (axis == 0) {
                widget.m0 = targetId;
            } else {
                widget.n0 = targetId;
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
            str = str + " " + ((md) element).g0;
        }
        return str + " >";
    }
}
