/*
 * Lets a function object state its argument count through getArity.
 */
package unnamed;

/**
 * A function object that reports how many arguments it takes.
 */
public interface ArityFunction {
    int getArity();
}
