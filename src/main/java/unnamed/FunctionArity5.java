/*
 * Types a callable that takes five untyped arguments and returns one untyped result.
 */
package unnamed;

/**
 * A function of 5 arguments.
 */
public interface FunctionArity5 {
    Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5);
}
