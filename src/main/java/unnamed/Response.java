/*
 * Immutable headers-and-body pair. newBuilder copies the references, not the body, so a built
 * response shares the same body source with this one.
 */
package unnamed;

/**
 * An HTTP response: its headers and its body (null when it has none). newBuilder() gives a
 * builder holding the same values.
 */
public final class Response {
    public final Headers headers;
    public final ClosableSource body;

    public Response(Headers headers, ClosableSource body) {
        this.headers = headers;
        this.body = body;
    }

    public ResponseBuilder newBuilder() {
        ResponseBuilder builder = new ResponseBuilder();
        builder.headers = headers;
        builder.body = body;
        return builder;
    }
}
