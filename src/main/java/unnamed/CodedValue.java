/*
 * A sentinel that carries an int, with no equals of its own; toString shows the code, e.g.
 * CodedValue(3).
 */
package unnamed;

/**
 * A marker object that carries a numeric code; compared by identity.
 */
public final class CodedValue {
    public final int code;

    public CodedValue(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "CodedValue(" + code + ')';
    }
}
