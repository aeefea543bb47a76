package unnamed;

/**
 * Builder of a u90 response; a() builds it.
 */
public final class t90 {
    public Headers headers;
    public ClosableSource g;

    public u90 a() {
        return new u90(headers, g);
    }
}
