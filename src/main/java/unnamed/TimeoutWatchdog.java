/*
 * Loops under AsyncTimeout.lock, asking HakuxUtils.awaitTimeout for the next timeout. Getting the
 * head itself clears it and ends the thread, null just loops, and an interrupt retries. timedOut()
 * is called only after the lock is released.
 */
package unnamed;

/**
 * The watchdog thread of AsyncTimeout: takes each timeout as it comes due and calls its
 * timedOut(); stops
 * once the list has stayed empty for the idle time.
 */
public final class TimeoutWatchdog extends Thread {
    public TimeoutWatchdog(String name) {
        super(name);
    }

    @Override
    public void run() {
        while (true) {
            AsyncTimeout due;
            AsyncTimeout.lock.lock();
            try {
                due = HakuxUtils.awaitTimeout();
                if (due == AsyncTimeout.head) {
                    AsyncTimeout.head = null;
                    return;
                }
            } catch (InterruptedException ignored) {
                continue;
            } finally {
                AsyncTimeout.lock.unlock();
            }
            if (due != null) {
                due.timedOut();
            }
        }
    }
}
