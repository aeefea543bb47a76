/*
 * Bookkeeping for timeouts watched by one background thread. Each instance carries its own state,
 * its link to the next pending timeout and its due time, while head, lock and condition are static
 * and so shared by every instance. exit() takes lock before its try block and releases it in
 * finally, so no return path leaves the lock held. Expiry is reported through timedOut(), which is
 * an empty hook for subclasses.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A timeout watched by a background thread: pending timeouts form a list sorted by due time,
 * starting at the head node. state is 0 idle, 1 in the list or 2 timed out; timeoutAt is the due
 * time (System.nanoTime). When a node comes due the watchdog removes it and calls timedOut(). Scheduling is HakuxUtils.scheduleTimeout, waiting HakuxUtils.awaitTimeout.
 */
public class AsyncTimeout extends TimeoutSpec {
    public static final ReentrantLock lock = new ReentrantLock();
    /**
     * Made from lock, so a thread must hold lock to await or signal it.
     */
    public static final Condition condition = lock.newCondition();
    /** How long the watchdog waits idle before it stops, in ms and ns. */
    public static final long IDLE_TIMEOUT_MILLIS = 60000L;
    /**
     * 60000 ms converts to 60,000,000,000 ns.
     */
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);
    public static AsyncTimeout head;

    public int state;
    public AsyncTimeout next;
    public long timeoutAt;

    /** The deadline this timeout was given. */
    public long deadline() {
        return deadlineNanoTime;
    }

    /** Removes this timeout from the watch list; returns true if it had already timed out. */
    public final boolean exit() {
        lock.lock();
        try {
            int state = this.state;
            state = 0;
            if (state == 1) {
                for (AsyncTimeout prev = head; prev != null; prev = prev.next) {
                    if (prev.next == this) {
                        prev.next = next;
                        next = null;
                        break;
                    }
                }
                return false;
            }
            return state == 2;
        } finally {
            lock.unlock();
        }
    }

    /** Called on the watchdog thread when this timeout is reached. */
    public void timedOut() {
    }
}
