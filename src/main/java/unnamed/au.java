package unnamed;

import java.util.ArrayList;

/**
 * Places a barrier from the resolved values of the nodes it depends on.
 */
public final class au extends zk0 {
    public au(md constraintWidget) {
        super(constraintWidget);
    }

    // Start-side barriers (types 0 and 2) sit at the smallest target value, the others at the largest.
    @Override
    public final void a(jh dependency) {
        md constraintWidget = this.b;
        m7 barrier = (m7) constraintWidget;
        int type = barrier.r0;
        int min = -1;
        int max = 0;
        lh dependencyNode = this.h;
        ArrayList arrayList = dependencyNode.l;
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            int value = ((lh) arrayList.get(index)).g;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        if (type == 0 || type == 2) {
            dependencyNode.d(min + barrier.t0);
        } else {
            dependencyNode.d(max + barrier.t0);
        }
    }

    /**
     * Applies only when the widget is an m7. Types 0 and 1 take targets from each child's d, types
     * 2 and 3 from its e. Children with f0 == 8 are skipped unless s0 is set. Each target gets
     * this node as a dependent and joins the list that a() scans. Any other type links nothing.
     */
    @Override
    public final void d() {
        md constraintWidget = this.b;
        if (constraintWidget instanceof m7) {
            lh dependencyNode = this.h;
            dependencyNode.b = true;
            ArrayList arrayList = dependencyNode.l;
            m7 barrier = (m7) constraintWidget;
            int type = barrier.r0;
            boolean includeGone = barrier.s0;
            int index = 0;
            if (type == 0) {
                dependencyNode.e = 4;
                while (index < barrier.q0) {
                    md child = barrier.p0[index];
                    if (includeGone || child.f0 != 8) {
                        lh target = child.d.h;
                        target.k.add(dependencyNode);
                        arrayList.add(target);
                    }
                    index++;
                }
                m(this.b.d.h);
                m(this.b.d.i);
            } else if (type == 1) {
                dependencyNode.e = 5;
                while (index < barrier.q0) {
                    md child = barrier.p0[index];
                    if (includeGone || child.f0 != 8) {
                        lh target = child.d.i;
                        target.k.add(dependencyNode);
                        arrayList.add(target);
                    }
                    index++;
                }
                m(this.b.d.h);
                m(this.b.d.i);
            } else if (type == 2) {
                dependencyNode.e = 6;
                while (index < barrier.q0) {
                    md child = barrier.p0[index];
                    if (includeGone || child.f0 != 8) {
                        lh target = child.e.h;
                        target.k.add(dependencyNode);
                        arrayList.add(target);
                    }
                    index++;
                }
                m(this.b.e.h);
                m(this.b.e.i);
            } else if (type == 3) {
                dependencyNode.e = 7;
                while (index < barrier.q0) {
                    md child = barrier.p0[index];
                    if (includeGone || child.f0 != 8) {
                        lh target = child.e.i;
                        target.k.add(dependencyNode);
                        arrayList.add(target);
                    }
                    index++;
                }
                m(this.b.e.h);
                m(this.b.e.i);
            }
        }
    }

    /**
     * Links both ways: the given node joins this.h's dependents and lists this.h among its
     * targets.
     */
    public final void m(lh dependencyNode) {
        lh start = this.h;
        start.k.add(dependencyNode);
        dependencyNode.l.add(start);
    }

    @Override
    public final void e() {
        md constraintWidget = this.b;
        if (constraintWidget instanceof m7) {
            int type = ((m7) constraintWidget).r0;
            lh dependencyNode = this.h;
            if (type == 0 || type == 1) {
                constraintWidget.X = dependencyNode.g;
            } else {
                constraintWidget.Y = dependencyNode.g;
            }
        }
    }

    @Override
    public final void f() {
        this.c = null;
        this.h.c();
    }

    @Override
    public final boolean k() {
        return false;
    }
}
