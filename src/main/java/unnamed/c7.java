package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A timeout watched by a background thread: pending timeouts form a list sorted by due time,
 * starting at the head node. state is 0 idle, 1 in the list or 2 timed out; timeoutAt is the due
 * time (System.nanoTime). When a node comes due the watchdog removes it and calls timedOut(). Scheduling is HakuxUtils.scheduleTimeout, waiting HakuxUtils.awaitTimeout.
 */
public class c7 extends TimeoutSpec {
    public static final ReentrantLock h = new ReentrantLock();
    public static final Condition i = h.newCondition();
    /** How long the watchdog waits idle before it stops, in ms and ns. */
    public static final long j = 60000L;
    public static final long k = TimeUnit.MILLISECONDS.toNanos(j);
    public static c7 l;

    public int e;
    public c7 f;
    public long g;

    /** The deadline this timeout was given. */
    public long c() {
        return deadlineNanoTime;
    }

    /** Removes this timeout from the watch list; returns true if it had already timed out. */
    public final boolean i() {
        h.lock();
        try {
            int state = e;
            e = 0;
            if (state == 1) {
                for (c7 prev = l; prev != null; prev = prev.f) {
                    if (prev.f == this) {
                        prev.f = f;
                        f = null;
                        break;
                    }
                }
                return false;
            }
            return state == 2;
        } finally {
            h.unlock();
        }
    }

    /** Called on the watchdog thread when this timeout is reached. */
    public void j() {
    }
}
