/*
 * Subclasses put their work in execute, and toString prints name. runner is reassigned whenever
 * the task is scheduled, so it is mutable, while name and cancelable stay fixed.
 */
package unnamed;

/**
 * A named job run by a task queue. execute returns the delay in nanoseconds before it should run
 * again, or -1 when it is done. runner is the queue it was last scheduled on.
 */
public abstract class AbstractTask {
    public final String name;
    public final boolean cancelable;
    public TaskRunnerQueue runner;

    public AbstractTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long execute();

    @Override
    public String toString() {
        return name;
    }
}
