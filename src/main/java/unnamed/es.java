package unnamed;

public final class es {
    /** Always throws IllegalArgumentException with message. */
    public static void f(String message) {
        throw new IllegalArgumentException(message);
    }
}
