/*
 * Keeps scheduled tasks in two parallel lists sorted by due time and runs them on a thread pool.
 * schedule inserts a task, then either wakes the waiting runner or starts a DispatchRunnable when
 * none is active. The runner calls awaitTaskToRun under this lock and runTask for each task it
 * gets. runnerActive allows at most one runner and is cleared whenever the runner gives up, so the
 * next schedule starts a new one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * Runs the tasks of its queues on daemon threads. Scheduled tasks wait in order of due time; one
 * runner (DispatchRunnable kind 9) at a time takes each task when it is due
 * (awaitTaskToRun, called while holding this scheduler's lock) and runs it (runTask). A task that
 * returns a delay of 0 or more is scheduled again after it.
 */
public final class TaskScheduler {
    public static final Logger logger = Logger.getLogger(TaskScheduler.class.getName());

    public final ThreadPoolExecutor executor;
    /**
     * tasks and dueTimes share indices: the due time at i belongs to the task at i, so both lists
     * are added to and removed from together.
     */
    private final ArrayList<AbstractTask> tasks = new ArrayList<>();
    private final ArrayList<Long> dueTimes = new ArrayList<>();
    private boolean runnerActive;

    public TaskScheduler(String name) {
        // With no core threads and a SynchronousQueue, each execute gets a thread and idle threads
        // end after 60 seconds; as daemons they do not keep the JVM running.
        this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public TaskRunnerQueue newQueue() {
        return new TaskRunnerQueue(this);
    }

    /** Adds task to run after delayNanos and makes sure a runner is going. */
    public synchronized void schedule(AbstractTask task, long delayNanos) {
        long due = System.nanoTime() + delayNanos;
        int index = 0;
        // Compares by difference so nanoTime wrap-around still sorts right; <= puts a task after
        // others with the same due time, e.g. with due times [100, 200] a new 200 goes to index 2.
        while (index < dueTimes.size() && dueTimes.get(index) - due <= 0) {
            index++;
        }
        tasks.add(index, task);
        dueTimes.add(index, due);
        if (runnerActive) {
            // Wakes the runner from timedWait so it rechecks the head, in case the new task is due
            // sooner.
            notifyAll();
        } else {
            runnerActive = true;
            executor.execute(new DispatchRunnable(9, this));
        }
    }

    /**
     * The next task once it is due, waiting for it; null when nothing is scheduled (the runner
     * then stops). The caller holds this scheduler's lock.
     */
    public AbstractTask awaitTaskToRun() {
        while (true) {
            if (tasks.isEmpty()) {
                runnerActive = false;
                return null;
            }
            long wait = dueTimes.get(0) - System.nanoTime();
            if (wait <= 0) {
                dueTimes.remove(0);
                return tasks.remove(0);
            }
            try {
                // timedWait needs this monitor held, which is why the caller must hold the lock;
                // notifyAll from schedule ends the wait early.
                TimeUnit.NANOSECONDS.timedWait(this, wait);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the tasks stay listed, and the next schedule starts
                // a new runner.
                Thread.currentThread().interrupt();
                runnerActive = false;
                return null;
            }
        }
    }

    /** Runs task and schedules it again if it asks to be. */
    public static void runTask(TaskScheduler scheduler, AbstractTask task) {
        long delay = task.execute();
        // A negative delay ends the task; 0 or more puts it back in the list.
        if (delay >= 0) {
            scheduler.schedule(task, delay);
        }
    }
}
