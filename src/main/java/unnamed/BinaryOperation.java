/*
 * Declares a two-argument operation over untyped objects that returns an untyped result.
 */
package unnamed;

public interface BinaryOperation {
    Object apply(Object first, Object second);
}
