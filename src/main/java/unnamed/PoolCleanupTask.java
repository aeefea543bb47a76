/*
 * Periodic pool sweep: it sorts each connection into in use or idle while holding that
 * connection's lock, closes at most one expired idle connection per run, and returns the delay in
 * nanoseconds until the next run.
 */
package unnamed;

import java.util.Iterator;

/**
 * Evicts the connection that has been idle longest once it has been idle for the keep-alive
 * duration. Returns when to run again: at once after an eviction, when the idlest connection
 * would expire, after a full keep-alive while all are busy, or -1 when the pool is empty.
 */
public final class PoolCleanupTask extends AbstractTask {
    public final ConnectionRegistry registry;

    public PoolCleanupTask(ConnectionRegistry registry, String name) {
        super(name, true);
        this.registry = registry;
    }

    @Override
    public long execute() {
        long now = System.nanoTime();
        int inUse = 0;
        int idle = 0;
        PooledConnection idlest = null;
        long longestIdle = Long.MIN_VALUE;
        Iterator iterator = registry.connections.iterator();
        while (iterator.hasNext()) {
            PooledConnection connection = (PooledConnection) iterator.next();
            synchronized (connection) {
                // A positive count from pruneLeakedConnections marks the connection busy;
                // otherwise its idle time is compared to find the idlest.
                if (registry.pruneLeakedConnections(connection, now) > 0) {
                    inUse++;
                } else {
                    idle++;
                    long idleFor = now - connection.idleAtNanos;
                    if (idleFor > longestIdle) {
                        longestIdle = idleFor;
                        idlest = connection;
                    }
                }
            }
        }
        long keepAlive = registry.keepAliveDuration;
        // With a 300 s keep-alive, an idlest connection that has been idle for 300 s or more is
        // removed and closed.
        if (idlest != null && longestIdle >= keepAlive) {
            registry.connections.remove(idlest);
            idlest.close();
            // Zero asks for an immediate rerun, since other connections may also have expired.
            return 0L;
        }
        if (idle > 0) {
            // If the idlest connection has been idle for 200 s, the next run comes in 100 s, when
            // it would expire.
            return keepAlive - longestIdle;
        }
        if (inUse > 0) {
            return keepAlive;
        }
        return -1L;
    }
}
