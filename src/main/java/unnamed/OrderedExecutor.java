/*
 * Runs tasks one at a time over another executor: execute queues a wrapper, and at most one
 * wrapper, held in active, is handed to backing at a time.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs its tasks one after another on a backing executor, in the order they were given; each task
 * is wrapped in a DeferredTask (kind 0) that starts the next when it ends.
 */
public final class OrderedExecutor implements Executor {
    public final Executor backing;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public Runnable active;

    public OrderedExecutor(Executor backing) {
        this.backing = backing;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(new DeferredTask(this, 0, task));
        // If A and B arrive together, A starts at once and B waits in tasks until A's wrapper
        // calls scheduleNext.
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        // An empty queue sets active to null, so the next execute starts its task at once.
        active = tasks.poll();
        if (active != null) {
            backing.execute(active);
        }
    }
}
