/*
 * Types a callable that takes four untyped arguments and returns one untyped result.
 */
package unnamed;

/**
 * A function of 4 arguments.
 */
public interface FunctionArity4 {
    Object invoke(Object p1, Object p2, Object p3, Object p4);
}
