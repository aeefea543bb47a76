/*
 * ThreadBase whose getThread returns the Thread passed to its constructor, unchanged.
 */
package unnamed;

public final class ThreadHolder extends ThreadBase {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return thread;
    }
}
