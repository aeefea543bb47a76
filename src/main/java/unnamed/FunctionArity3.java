/*
 * Types a callable that takes three untyped arguments and returns one untyped result.
 */
package unnamed;

/**
 * A function of 3 arguments.
 */
public interface FunctionArity3 {
    Object invoke(Object p1, Object p2, Object p3);
}
