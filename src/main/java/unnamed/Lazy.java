/*
 * Callers read the value through getValue; whether it is cached after the first call is up to the
 * implementation.
 */
package unnamed;

/**
 * A value computed on first use.
 */
public interface Lazy {
    Object getValue();
}
