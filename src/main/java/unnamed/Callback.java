/*
 * Its single abstract method lets it back any one-argument function object.
 */
package unnamed;

/**
 * A function of one argument. Implementers return a value, or Unit.INSTANCE when they act only
 * through side effects.
 */
public interface Callback {
    Object invoke(Object arg);
}
