package unnamed;

/**
 * An HTTP/1 exchange on a connection: input is the connection's buffered input, state the step of
 * the exchange (5 = reading the response body, 6 = closed).
 */
public final class Source {
    public final PooledConnection connection;
    public final InputSource input;
    public int state;

    public Source(PooledConnection connection, InputSource input) {
        this.connection = connection;
        this.input = input;
    }
}
