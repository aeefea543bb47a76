/*
 * Keeps pooled connections in a concurrent queue, hands a matching connection to a call, and finds
 * calls whose references were cleared without being closed. tryAcquire scans the queue and
 * attaches the first eligible connection to the transmitter. pruneLeakedConnections walks one
 * connection's call references and reports each leaked call. A connection left with no calls is
 * marked so it looks idle past the keep-alive period.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public final class ConnectionRegistry {
    public final long keepAliveDuration;
    public final ConcurrentLinkedQueue connections;
    public final PoolCleanupTask cleanupTask;
    public final TaskRunnerQueue routeDatabase;

    public ConnectionRegistry(final TaskScheduler taskRunner) {
        // Five minutes in nanoseconds, which is 300,000,000,000.
        this.keepAliveDuration = TimeUnit.MINUTES.toNanos(5);
        this.routeDatabase = taskRunner.newQueue();
        final String name = StringBuilders.concat(new StringBuilder(), Streams.clientName, " ConnectionPool");
        this.cleanupTask = new PoolCleanupTask(this, name);
        this.connections = new ConcurrentLinkedQueue();
    }

    public boolean tryAcquire(final ServerAddress address, final CallHandle transmitter, final ArrayList routes, final boolean requireMultiplexed) {
        final Iterator iterator = this.connections.iterator();
        while (iterator.hasNext()) {
            final PooledConnection connection = (PooledConnection) iterator.next();
            // The multiplex check, the eligibility check and the attach all happen while this
            // thread holds the connection's monitor.
            synchronized (connection) {
                // When a multiplexed connection is required, a connection whose multiplexer is
                // null is skipped even if it would otherwise match.
                if (requireMultiplexed) {
                    if (connection.multiplexer == null) {
                        continue;
                    }
                }
                if (connection.isEligible(address, routes)) {
                    transmitter.attach(connection);
                    return true;
                }
            }
        }
        return false;
    }

    // Drops references to calls that were never closed and returns how many remain.
    public int pruneLeakedConnections(final PooledConnection connection, final long now) {
        final byte[] array = Streams.EMPTY_BYTES;
        final ArrayList references = connection.calls;
        int index = 0;
        while (true) {
            if (index >= references.size()) {
                return references.size();
            }
            final Reference reference = (Reference) references.get(index);
            // A cleared reference means its call was collected while still registered on this
            // connection, which is treated as a leak.
            if (reference.get() != null) {
                ++index;
            } else {
                final CallReference callReference = (CallReference) reference;
                String message = "A connection to " + connection.route.address.url + " was leaked. Did you forget to close a response body?";
                LeakReporter.INSTANCE.reportLeak(callReference.callStackTrace, message);
                // The index is not advanced after the removal, because the next reference shifts
                // into this slot.
                references.remove(index);
                // The connection still takes part in the prune, but it is flagged so that it takes
                // no new exchanges.
                connection.noNewExchanges = true;
                if (references.isEmpty()) {
                    // Backdating idle time by the keep-alive duration makes the connection look
                    // idle for the full period; with now = 1,000 it becomes 1,000 -
                    // 300,000,000,000.
                    connection.idleAtNanos = now - keepAliveDuration;
                    return 0;
                }
            }
        }
    }
}
