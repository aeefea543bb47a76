/*
 * Types a callable that takes six untyped arguments and returns one untyped result.
 */
package unnamed;

/**
 * A function of 6 arguments.
 */
public interface FunctionArity6 {
    Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6);
}
