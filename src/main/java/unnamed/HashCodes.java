/*
 * Folds a boolean into a running hash, one field per call.
 */
package unnamed;

/**
 * Hash code steps of value classes.
 */
public final class HashCodes {

    private HashCodes() {
    }

    /** One step of a 31-multiplier chain: (hash + Boolean.hashCode(value)) * multiplier. */
    public static int addBoolean(int hash, int multiplier, boolean value) {
        // Boolean.hashCode gives 1231 for true, e.g. hash 0, multiplier 31 and true give 1231 * 31
        // = 38161.
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
