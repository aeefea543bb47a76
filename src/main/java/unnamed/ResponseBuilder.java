/*
 * Mutable fields are set directly; build passes them unchanged, nulls included, to a new Response.
 */
package unnamed;

/**
 * Builder of a Response; build() builds it.
 */
public final class ResponseBuilder {
    public Headers headers;
    public ClosableSource body;

    public Response build() {
        return new Response(headers, body);
    }
}
