/*
 * Holds at most one defining row per variable. define drops any earlier row for the variable and
 * clears its final flag before appending the new row. minimize sweeps the rows over and over,
 * folding final variables into constants and finalising each row left with no terms, until a sweep
 * finalises nothing. getObjectVariableValue then reads the rounded result back for an anchor.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Rows that each define one variable from a constant and other variables. minimize() resolves
 * them in dependency order; a row that still waits on an unresolved variable stays unresolved.
 */
public final class EquationSystem {
    public final ArrayList rows = new ArrayList();

    public static int getObjectVariableValue(ConstraintAnchor anchor) {
        SolverVariable variable = anchor.solverVariable;
        // Adds 0.5 before truncating, so 12.5 reads as 13 and 12.4 as 12. An anchor without a
        // variable reads 0.
        return variable == null ? 0 : (int) (variable.computedValue + 0.5f);
    }

    public void reset() {
        rows.clear();
    }

    /** Defines a as b plus margin, replacing an earlier definition of a. */
    public void addEquality(SolverVariable a, SolverVariable b, int margin) {
        // The row says a = margin + 1·b, so with b = 100 and margin 8, a resolves to 108 once b is
        // final.
        EquationRow row = define(a, margin);
        row.addTerm(b, 1.0f);
    }

    public void addConstant(SolverVariable a, int value) {
        define(a, value);
    }

    private EquationRow define(SolverVariable variable, float constant) {
        // Walks backwards so removing an entry does not shift the indices still to visit.
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (((EquationRow) rows.get(i)).variable == variable) {
                rows.remove(i);
            }
        }
        // A redefined variable has to be solved again, so it stops counting as final.
        variable.isFinal = false;
        EquationRow row = new EquationRow(variable, constant);
        rows.add(row);
        return row;
    }

    public void minimize() {
        boolean progress = true;
        // A sweep can finalise variables that later rows depend on. The loop stops after a sweep
        // with no new finals, and rows with unresolved terms keep them.
        while (progress) {
            progress = false;
            for (Object o : rows) {
                EquationRow row = (EquationRow) o;
                if (row.variable.isFinal) {
                    continue;
                }
                // Iterates over a copy of the keys because updateFromFinalVariable removes entries
                // from the map during the loop.
                for (Object term : new ArrayList(row.terms.keySet())) {
                    SolverVariable variable = (SolverVariable) term;
                    if (variable.isFinal) {
                        row.updateFromFinalVariable(this, variable, false);
                    }
                }
                if (row.terms.isEmpty()) {
                    row.variable.setFinalValue(this, row.constant);
                    progress = true;
                }
            }
        }
    }
}
