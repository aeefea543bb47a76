package unnamed;

/**
 * An HTTP response: its headers and its body (null when it has none). newBuilder() gives a
 * builder holding the same values.
 */
public final class u90 {
    public final Headers headers;
    public final ClosableSource g;

    public u90(Headers headers, ClosableSource body) {
        this.headers = headers;
        this.g = body;
    }

    public t90 c() {
        t90 builder = new t90();
        builder.headers = headers;
        builder.g = g;
        return builder;
    }
}
