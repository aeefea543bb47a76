/*
 * Binds tasks to a TaskScheduler: schedule records this queue as the task's runner, then hands the
 * task to the scheduler with its delay.
 */
package unnamed;

/**
 * A queue of tasks on a TaskScheduler. schedule runs a task after delayNanos; a task that
 * returns a delay of 0 or more runs again after it.
 */
public final class TaskRunnerQueue {
    public final TaskScheduler scheduler;

    public TaskRunnerQueue(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void schedule(AbstractTask task, long delayNanos) {
        task.runner = this;
        scheduler.schedule(task, delayNanos);
    }
}
