package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class xc {
    public int b;
    public boolean c;
    public xc f;
    public SolverVariable i;
    public HashSet a = null;
    public int g = 0;
    /**
     * Integer.MIN_VALUE marks that no gone margin was set.
     */
    public int h = Integer.MIN_VALUE;
    public final ConstraintWidget d;
    public final int e;

    public xc(ConstraintWidget d, int e) {
        this.d = d;
        this.e = e;
    }

    /**
     * A null target disconnects instead; otherwise this anchor is added to the target's dependent
     * set, which is created on first use.
     */
    public final void a(xc target, int margin, int goneMargin) {
        if (target == null) {
            g();
            return;
        }
        this.f = target;
        if (target.a == null) {
            target.a = new HashSet<>();
        }
        HashSet hashSet = this.f.a;
        if (hashSet != null) {
            hashSet.add(this);
        }
        this.g = margin;
        this.h = goneMargin;
    }

    /**
     * Collects dependents through the owner of each anchor connected to this one; none when the
     * set is null.
     */
    public final void b(int i, ChainGroup group, ArrayList list) {
        HashSet hashSet = this.a;
        if (hashSet != null) {
            for (xc anchor : (HashSet<xc>) hashSet) {
                ContextUtils.collectDependents(anchor.d, i, list, group);
            }
        }
    }

    public final int c() {
        // Returns 0 until a value has been set through setFinalValue().
        return !this.c ? 0 : this.b;
    }

    public final int d() {
        // A gone owner (visibility 8) contributes no margin; a set gone margin replaces the regular
        // one only when the target's owner is gone.
        if (this.d.visibility == 8) {
            return 0;
        }
        int goneMargin = this.h;
        if (goneMargin != Integer.MIN_VALUE) {
            xc target = this.f;
            if (target != null && target.d.visibility == 8) {
                return goneMargin;
            }
        }
        return this.g;
    }

    // True if the anchor opposite to any dependent anchor is connected.
    public final boolean e() {
        HashSet hashSet = this.a;
        if (hashSet != null) {
            for (xc anchor : (HashSet<xc>) hashSet) {
                ConstraintWidget owner = anchor.d;
                int type = anchor.e;
                xc opposite;
                switch (AnchorTypes.indexOf(type)) {
                    case 0:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        opposite = null;
                        break;
                    case 1:
                        opposite = owner.right;
                        break;
                    case 2:
                        opposite = owner.bottom;
                        break;
                    case 3:
                        opposite = owner.left;
                        break;
                    case 4:
                        opposite = owner.top;
                        break;
                    default:
                        // An unknown type index fails with the type's name.
                        throw new AssertionError(AnchorTypes.nameOf(type));
                }
                if (opposite.f()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean f() {
        return this.f != null;
    }

    /**
     * Leaves the target's dependent set, dropping that set once empty so connect() recreates it, then
     * restores the defaults of a fresh anchor.
     */
    public final void g() {
        HashSet hashSet;
        xc target = this.f;
        if (!(target == null || (hashSet = target.a) == null)) {
            hashSet.remove(this);
            if (this.f.a.size() == 0) {
                this.f.a = null;
            }
        }
        this.a = null;
        this.f = null;
        this.g = 0;
        this.h = Integer.MIN_VALUE;
        this.c = false;
        this.b = 0;
    }

    public final void h() {
        // Allocated on first use; later calls reset and reuse the instance.
        SolverVariable variable = this.i;
        if (variable == null) {
            this.i = new SolverVariable(1);
        } else {
            variable.reset();
        }
    }

    public final void i(int value) {
        // Stores the value and marks it as set, so getFinalValue() returns it.
        this.b = value;
        this.c = true;
    }

    @Override
    public final String toString() {
        return this.d.debugName + ":" + AnchorTypes.nameOf(this.e);
    }
}
