package unnamed;

/**
 * A function of no arguments. Implementers return a value, or Unit.INSTANCE when they act only
 * through side effects.
 */
public interface Task {
    Object invoke();
}
