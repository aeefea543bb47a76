package unnamed;

/**
 * Switch index of a 1-based type code (type 1 is index 0).
 */
public final class ae0 {
    public static int l(int type) {
        return type - 1;
    }
}
