/*
 * Wraps a ConcurrentLinkedQueue so several threads can add and take tasks without locking; poll
 * hands back the oldest task or null.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Thread-safe first-in first-out queue of tasks.
 */
public final class TaskQueue {
    private final ConcurrentLinkedQueue<Runnable> items = new ConcurrentLinkedQueue<>();

    public boolean add(Runnable task) {
        return items.add(task);
    }

    /** The oldest task, removed, or null when empty. */
    public Object poll() {
        return items.poll();
    }

    public int size() {
        return items.size();
    }
}
