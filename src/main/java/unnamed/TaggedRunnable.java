package unnamed;

/**
 * Worker of a BoundedDispatcher (kind 2): runs its task, then keeps taking queued tasks until the
 * queue is empty. After 16 tasks in a row it hands itself back to the underlying dispatcher so
 * other work gets a turn. A task's exception goes to the thread's uncaught-exception handler.
 */
public final class TaggedRunnable implements Runnable {
    public final BoundedDispatcher owner;
    public final int kind;
    public Runnable current;

    public TaggedRunnable(BoundedDispatcher owner, int kind, Runnable task) {
        this.owner = owner;
        this.kind = kind;
        this.current = task;
    }

    @Override
    public void run() {
        int ran = 0;
        while (true) {
            try {
                current.run();
            } catch (Throwable t) {
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
            }
            Runnable next = owner.takeTask();
            if (next == null) {
                return;
            }
            current = next;
            ran++;
            if (ran >= 16) {
                owner.dispatcher.dispatch(owner, this);
                return;
            }
        }
    }
}
