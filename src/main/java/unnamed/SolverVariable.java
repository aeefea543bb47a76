/*
 * Bookkeeping for one solver unknown: its type, rank, owning row index, final value and a growable
 * list of the equation rows that reference it. Adding a row ignores duplicates, and removing a row
 * keeps the order of the rest. Fixing a final value, or removing the variable through a row, walks
 * the list, tells each row to update, and then empties it. reset returns the object to a blank
 * state so it can be reused.
 */
package unnamed;

import java.util.Arrays;

// A solver variable that keeps track of the equation rows referencing it.
public final class SolverVariable implements Comparable {
    public int type;
    public int rank;

    /**
     * -1 means no owning row, and both reset and setFinalValue restore it.
     */
    public int ownerIndex;

    public int strength;

    public boolean isFinal;

    public float computedValue;

    public boolean inGoal;

    public final float[] goalValues;

    public final float[] tempValues;

    /**
     * Only the first clientCount slots are meaningful. The array starts with 16 slots and doubles
     * whenever it is full.
     */
    public EquationRow[] clientEquations;
    public int clientCount;

    public int usageCount;

    public SolverVariable(int type) {
        this.rank = -1;
        this.ownerIndex = -1;
        this.strength = 0;
        this.isFinal = false;
        this.goalValues = new float[9];
        this.tempValues = new float[9];
        this.clientEquations = new EquationRow[16];
        this.clientCount = 0;
        this.usageCount = 0;
        this.type = type;
    }

    public final void addClientEquation(EquationRow row) {
        // A linear scan returns early for a row that is already present, so each row appears at
        // most once.
        for (int i = 0; i < this.clientCount; i++) {
            if (this.clientEquations[i] == row) {
                return;
            }
        }
        if (this.clientCount >= this.clientEquations.length) {
            // Capacity doubles, so adding a 17th distinct row grows the array from 16 to 32.
            this.clientEquations = Arrays.copyOf(this.clientEquations, this.clientEquations.length * 2);
        }
        this.clientEquations[this.clientCount] = row;
        this.clientCount++;
    }

    public final void removeClientEquation(EquationRow row) {
        int count = this.clientCount;
        for (int i = 0; i < count; i++) {
            if (this.clientEquations[i] == row) {
                // Later rows shift left by one place, keeping their order.
                for (int j = i; j < count - 1; j++) {
                    this.clientEquations[j] = this.clientEquations[j + 1];
                }
                this.clientCount--;
                return;
            }
        }
    }

    public final void reset() {
        this.type = 5;
        this.strength = 0;
        this.rank = -1;
        this.ownerIndex = -1;
        this.computedValue = 0.0f;
        this.isFinal = false;
        for (int i = 0; i < this.clientCount; i++) {
            this.clientEquations[i] = null;
        }
        this.clientCount = 0;
        this.usageCount = 0;
        this.inGoal = false;
        Arrays.fill(this.tempValues, 0.0f);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Orders by ascending rank; e.g. rank 2 against rank 5 returns -3.
        return this.rank - ((SolverVariable) obj).rank;
    }

    public final void setFinalValue(EquationSystem system, float value) {
        this.computedValue = value;
        this.isFinal = true;
        int count = this.clientCount;
        // count is captured before notifying and the list is emptied afterwards, so each row sees
        // the final value exactly once.
        this.ownerIndex = -1;
        for (int i = 0; i < count; i++) {
            this.clientEquations[i].updateFromFinalVariable(system, this, false);
        }
        this.clientCount = 0;
    }

    public final void removeFromEquations(EquationSystem system, EquationRow row) {
        int count = this.clientCount;
        for (int i = 0; i < count; i++) {
            this.clientEquations[i].updateFromRow(system, row, false);
        }
        this.clientCount = 0;
    }

    public final String toString() {
        return "" + this.rank;
    }
}
