package unnamed;

/**
 * A queue of tasks on a TaskScheduler. schedule runs a task after delayNanos; a task that
 * returns a delay of 0 or more runs again after it.
 */
public final class gg0 {
    public final TaskScheduler scheduler;

    public gg0(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void c(AbstractTask task, long delayNanos) {
        task.runner = this;
        scheduler.schedule(task, delayNanos);
    }
}
