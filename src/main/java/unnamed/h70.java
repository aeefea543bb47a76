package unnamed;

/**
 * The image loader's memory cache: a strong part and a weak part.
 */
public final class h70 {
    public final StrongMemoryCache a;
    public final cd0 b;

    public h70(StrongMemoryCache a, cd0 b) {
        this.a = a;
        this.b = b;
    }
}
