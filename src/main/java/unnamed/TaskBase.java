package unnamed;

/**
 * Base of task classes; it holds no state and declares no abstract method.
 */
public abstract class TaskBase {
}
