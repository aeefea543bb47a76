/*
 * Pool entry pairing a route and socket with the calls using it; the pool reads calls, idleAtNanos
 * and noNewExchanges to decide reuse and eviction.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

/**
 * A connection kept in the pool. calls holds weak references (CallReference) to the calls using
 * it; idleAtNanos is when it last became idle; multiplexer is its HTTP/2 session, if any. Once
 * noNewExchanges is set it takes no new calls.
 */
public final class PooledConnection {
    public final ConnectionRoute route;
    public final Socket socket;
    public final Http2Session multiplexer;
    public final ArrayList calls = new ArrayList();
    /**
     * Starts at Long.MAX_VALUE until an idle time is recorded.
     */
    public long idleAtNanos = Long.MAX_VALUE;
    public boolean noNewExchanges;

    public PooledConnection(ConnectionRoute route, Socket socket, Http2Session multiplexer) {
        this.route = route;
        this.socket = socket;
        this.multiplexer = multiplexer;
    }

    /**
     * Synchronized on the connection, the same lock PoolCleanupTask holds while inspecting it.
     */
    public synchronized void noNewExchanges() {
        this.noNewExchanges = true;
    }

    /**
     * Whether a call to address can use this connection: it must accept new calls, have room for
     * one more (a multiplexed connection has no fixed limit, others carry one call) and go to the
     * same address.
     */
    public boolean isEligible(ServerAddress address, ArrayList routes) {
        // A connection without a multiplexer is full with one call; with an HTTP/2 session the
        // call count in practice never blocks reuse.
        int limit = multiplexer != null ? Integer.MAX_VALUE : 1;
        if (calls.size() >= limit || noNewExchanges) {
            return false;
        }
        return route.address.equals(address);
    }

    public void close() {
        try {
            // Close failures are swallowed, so close never throws IOException.
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
