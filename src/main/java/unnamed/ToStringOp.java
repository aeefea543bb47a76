/*
 * Joins strings in a fold: accumulator "" with element 1 gives "1", then 2 gives "1, 2"; apply
 * does not read kind.
 */
package unnamed;

/**
 * Fold step that joins the elements' strings with ", " (kind 0 is the only kind used).
 */
public final class ToStringOp implements BinaryOperation {
    public final int kind;

    public ToStringOp(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object first, Object second) {
        String acc = (String) first;
        String element = String.valueOf(second);
        return acc.length() == 0 ? element : acc + ", " + element;
    }
}
