/*
 * One linear row of the EquationSystem: a defined variable equals a constant plus weighted terms.
 * The terms live in a LinkedHashMap from term variable to Float coefficient, in insertion order.
 * The substitution methods fold known values into the constant or expand one term into another
 * row's terms.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * variable = constant + sum of coefficient * term variable.
 */
public final class EquationRow {
    public final SolverVariable variable;
    public float constant;
    public final LinkedHashMap terms = new LinkedHashMap();

    public EquationRow(SolverVariable variable, float constant) {
        this.variable = variable;
        this.constant = constant;
    }

    public void addTerm(SolverVariable term, float coefficient) {
        Float old = (Float) terms.get(term);
        // Coefficients for a repeated term add up. For example, adding x with 2 and then with 3
        // leaves 5, and the term is told each time that this row uses it.
        terms.put(term, (old == null ? 0.0f : old) + coefficient);
        term.addClientEquation(this);
    }

    /** Replaces a term whose variable became final by its value. */
    public void updateFromFinalVariable(EquationSystem system, SolverVariable term, boolean removeFromDefinition) {
        // remove both drops the term and returns its coefficient, so a term that is not in the row
        // changes nothing.
        Float coefficient = (Float) terms.remove(term);
        if (coefficient != null) {
            // For example, coefficient 2 and computed value 10 add 20 to the constant.
            constant += coefficient * term.computedValue;
        }
    }

    /** Replaces a term defined by another row with that row's definition. */
    public void updateFromRow(EquationSystem system, EquationRow row, boolean removeFromDefinition) {
        Float coefficient = (Float) terms.remove(row.variable);
        if (coefficient == null) {
            return;
        }
        constant += coefficient * row.constant;
        for (Object o : row.terms.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Each of row's terms is scaled by the removed coefficient and merged through addTerm,
            // so terms already present are summed. Substituting y = 4 + 2z into 3y adds 12 to the
            // constant and 6z to the terms.
            addTerm((SolverVariable) entry.getKey(), coefficient * (Float) entry.getValue());
        }
    }
}
