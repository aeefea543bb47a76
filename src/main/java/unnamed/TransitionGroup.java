/*
 * Adds a started flag and a count of children still running.
 */
package unnamed;

/**
 * Transitions run as one: it starts when the first child begins and ends when runningCount
 * children have ended.
 */
public class TransitionGroup extends Transition {
    public boolean started;
    public int runningCount;
}
