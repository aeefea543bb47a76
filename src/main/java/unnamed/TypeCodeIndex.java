/*
 * Turns type code 3 into index 2; codes start at 1.
 */
package unnamed;

/**
 * Switch index of a 1-based type code (type 1 is index 0).
 */
public final class TypeCodeIndex {
    public static int indexOf(int type) {
        return type - 1;
    }
}
