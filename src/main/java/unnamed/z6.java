package unnamed;

/**
 * The watchdog thread of AsyncTimeout: takes each timeout as it comes due and calls its
 * timedOut(); stops
 * once the list has stayed empty for the idle time.
 */
public final class z6 extends Thread {
    public z6(String name) {
        super(name);
    }

    @Override
    public void run() {
        while (true) {
            c7 due;
            c7.h.lock();
            try {
                due = HakuxUtils.awaitTimeout();
                if (due == c7.l) {
                    c7.l = null;
                    return;
                }
            } catch (InterruptedException ignored) {
                continue;
            } finally {
                c7.h.unlock();
            }
            if (due != null) {
                due.j();
            }
        }
    }
}
