/*
 * One value in a constraint-solving graph: the node holds one resolved integer and links to the
 * nodes it depends on and to those depending on it. resolve sets the value once and calls update
 * on every dependent. update waits until all dependencies are resolved, then either hands off to
 * the widget run or resolves from the first dependency plus an offset or a scaled dimension. clear
 * removes the links and the value so the graph can be rebuilt.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One position (or size) of a widget run. It resolves from the nodes it depends on plus an offset,
 * or through its run when delegateToWidgetRun is set, and then notifies its dependents.
 */
public class DependencyNode implements Resolvable {
    public final WidgetRun run;
    public final ArrayList dependencies = new ArrayList();
    public final ArrayList dependents = new ArrayList();
    public int offset;
    public int multiplier = 1;
    public DimensionDependency dimensionRef;
    public boolean delegateToWidgetRun;
    public boolean resolved;
    public int value;
    public int type;

    public DependencyNode(WidgetRun run) {
        this.run = run;
    }

    public void resolve(int value) {
        // Resolving happens once: later calls keep the first value and notify no one again, which
        // also stops cycles from looping.
        if (resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        for (Object dependent : dependents) {
            ((Resolvable) dependent).update(this);
        }
    }

    @Override
    public void update(Resolvable dependency) {
        // Any unresolved dependency ends the update without change.
        for (Object target : dependencies) {
            if (!((DependencyNode) target).resolved) {
                return;
            }
        }
        if (delegateToWidgetRun) {
            run.update(this);
            return;
        }
        // A node without dependencies has no base to add to, so it can only be resolved from
        // outside through resolve.
        if (resolved || dependencies.isEmpty()) {
            return;
        }
        DependencyNode target = (DependencyNode) dependencies.get(0);
        if (dimensionRef != null) {
            // Only the first dependency is used. For example, target 100, multiplier 2 and
            // dimension value 30 give 160; without dimensionRef, offset 8 gives 108.
            resolve(target.value + multiplier * dimensionRef.value);
        } else {
            resolve(target.value + offset);
        }
    }

    public void clear() {
        // offset, multiplier, dimensionRef and type survive clear; only the links, the flags and
        // the value are reset.
        dependencies.clear();
        dependents.clear();
        resolved = false;
        value = 0;
        delegateToWidgetRun = false;
    }
}
