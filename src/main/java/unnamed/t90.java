package unnamed;

/**
 * Builder of a Response; build() builds it.
 */
public final class t90 {
    public Headers headers;
    public ClosableSource g;

    public u90 a() {
        return new u90(headers, g);
    }
}
