/*
 * attach points this call at connection and adds a weak CallReference to connection.calls. That
 * reference carries a Throwable whose stack trace shows where attach was called.
 */
package unnamed;

/**
 * A call that takes a pooled connection; attach records the connection and the call's use of it.
 */
public final class CallHandle {
    public PooledConnection connection;

    public void attach(PooledConnection connection) {
        this.connection = connection;
        connection.calls.add(new CallReference(this, new Throwable("response.body().close()")));
    }
}
