/*
 * Limits how many queued tasks run at once on a wrapped dispatcher. dispatch enqueues every block
 * and claims a worker slot in runningWorkers only while fewer than parallelism slots are claimed.
 * It then hands the next task, wrapped in a TaggedRunnable, to the wrapped dispatcher. takeTask
 * gives the slot back once the queue is empty.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Dispatcher that runs at most {@code parallelism} queued tasks at once on the wrapped dispatcher.
 */
public final class BoundedDispatcher extends TaskDispatcher implements DelayProvider {
    /**
     * Counts claimed worker slots. It changes atomically, and under lock whenever a slot is
     * claimed or given back.
     */
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(BoundedDispatcher.class, "runningWorkers$volatile");
    private volatile int runningWorkers$volatile;

    public final TaskDispatcher dispatcher;
    public final int parallelism;
    public final TaskQueue queue;
    public final Object lock;

    public BoundedDispatcher(TaskDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.queue = new TaskQueue();
        this.lock = new Object();
    }

    @Override
    public final TaskDispatcher limitedParallelism(int limit) {
        Assertions.checkParallelism(1);
        if (1 >= parallelism) {
            return this;
        } else {
            Assertions.checkParallelism(1);
            return new BoundedDispatcher(this, 1);
        }
    }

    public final Runnable takeTask() {
        for (; ; ) {
            Runnable task = (Runnable) queue.poll();
            if (task != null) {
                return task;
            }

            // Decrement worker and recheck
            synchronized (lock) {
                runningWorkersUpdater.decrementAndGet(this);
                if (queue.size() == 0) return null;
                runningWorkersUpdater.incrementAndGet(this);
            }
        }
    }

    @Override
    public final void dispatch(Transformer context, Runnable block) {
        queue.add(block);
        if (runningWorkersUpdater.get(this) < parallelism) {
            synchronized (lock) {
                // Checked again under the lock because another dispatch may have claimed the last
                // slot after the unlocked read.
                if (runningWorkersUpdater.get(this) >= parallelism) return;
                runningWorkersUpdater.incrementAndGet(this);
            }
            Runnable task = takeTask();
            if (task == null) return;

            Runnable worker = new TaggedRunnable(this, 2, task);
            dispatcher.dispatch(this, worker);
        }
    }
}
