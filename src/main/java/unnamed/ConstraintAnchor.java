/*
 * One side of a ConstraintWidget in the layout solver, linked forward to a target anchor and back
 * through the target's dependents set. connect stores the target and adds this anchor to that set,
 * and reset undoes both. The two directions therefore stay consistent only when links change
 * through these methods. Each anchor also carries its margins, a SolverVariable created on demand
 * that ConstraintWidget.addToSolver refreshes on each pass, and an optional resolved final value.
 * findDependents and hasCenteredDependents walk the dependents set, to group widgets and to detect
 * dependents whose opposite side is also connected.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class ConstraintAnchor {
    /**
     * Meaningful only while hasFinalValue is true.
     */
    public int finalValue;
    public boolean hasFinalValue;
    /**
     * Null while the anchor is not connected.
     */
    public ConstraintAnchor target;
    public SolverVariable solverVariable;
    /**
     * Anchors whose target is this one; null rather than empty when there are none.
     */
    public HashSet dependents = null;
    public int margin = 0;
    /**
     * Integer.MIN_VALUE marks that no gone margin was set.
     */
    public int goneMargin = Integer.MIN_VALUE;
    public final ConstraintWidget owner;
    /**
     * Type code of this anchor; ConstraintWidget builds its left, top, right, bottom and baseline
     * anchors with 2 to 6.
     */
    public final int type;

    public ConstraintAnchor(ConstraintWidget d, int e) {
        this.owner = d;
        this.type = e;
    }

    /**
     * A null target disconnects instead; otherwise this anchor is added to the target's dependent
     * set, which is created on first use.
     */
    public final void connect(ConstraintAnchor target, int margin, int goneMargin) {
        if (target == null) {
            reset();
            return;
        }
        this.target = target;
        if (target.dependents == null) {
            target.dependents = new HashSet<>();
        }
        HashSet hashSet = this.target.dependents;
        if (hashSet != null) {
            hashSet.add(this);
        }
        // Passing Integer.MIN_VALUE as goneMargin means no gone margin.
        this.margin = margin;
        this.goneMargin = goneMargin;
    }

    /**
     * Collects dependents through the owner of each anchor connected to this one; none when the
     * set is null.
     */
    public final void findDependents(int i, ChainGroup group, ArrayList list) {
        HashSet hashSet = this.dependents;
        if (hashSet != null) {
            for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) hashSet) {
                // The owner joins the group, and its own anchors are followed in turn, so the walk
                // spreads across every widget linked on the axis.
                ContextUtils.collectDependents(anchor.owner, i, list, group);
            }
        }
    }

    public final int getFinalValue() {
        // Returns 0 until a value has been set through setFinalValue().
        return !this.hasFinalValue ? 0 : this.finalValue;
    }

    /**
     * With margin 16 and goneMargin 4 this returns 4 when the target's owner is gone, 16 when it
     * is visible, and 0 when this anchor's own owner is gone.
     */
    public final int getMargin() {
        // A gone owner (visibility 8) contributes no margin; a set gone margin replaces the regular
        // one only when the target's owner is gone.
        if (this.owner.visibility == 8) {
            return 0;
        }
        int goneMargin = this.goneMargin;
        if (goneMargin != Integer.MIN_VALUE) {
            ConstraintAnchor target = this.target;
            if (target != null && target.owner.visibility == 8) {
                return goneMargin;
            }
        }
        return this.margin;
    }

    // True if the anchor opposite to any dependent anchor is connected.
    public final boolean hasCenteredDependents() {
        HashSet hashSet = this.dependents;
        if (hashSet != null) {
            for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) hashSet) {
                ConstraintWidget owner = anchor.owner;
                int type = anchor.type;
                ConstraintAnchor opposite;
                // Maps the index from AnchorTypes.indexOf to the anchor on the other side of the
                // dependent's owner.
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
                if (opposite.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    /**
     * Leaves the target's dependent set, dropping that set once empty so connect() recreates it, then
     * restores the defaults of a fresh anchor.
     */
    public final void reset() {
        HashSet hashSet;
        ConstraintAnchor target = this.target;
        // Removes this anchor from its target's dependents before the target link is dropped,
        // since the set cannot be reached afterwards.
        if (!(target == null || (hashSet = target.dependents) == null)) {
            hashSet.remove(this);
            if (this.target.dependents.size() == 0) {
                this.target.dependents = null;
            }
        }
        this.dependents = null;
        this.target = null;
        this.margin = 0;
        // Restores the "no gone margin" sentinel that getMargin checks.
        this.goneMargin = Integer.MIN_VALUE;
        this.hasFinalValue = false;
        this.finalValue = 0;
    }

    public final void resetSolverVariable() {
        // Allocated on first use; later calls reset and reuse the instance.
        SolverVariable variable = this.solverVariable;
        if (variable == null) {
            this.solverVariable = new SolverVariable(1);
        } else {
            variable.reset();
        }
    }

    public final void setFinalValue(int value) {
        // Stores the value and marks it as set, so getFinalValue() returns it.
        this.finalValue = value;
        this.hasFinalValue = true;
    }

    @Override
    public final String toString() {
        return this.owner.debugName + ":" + AnchorTypes.nameOf(this.type);
    }
}
