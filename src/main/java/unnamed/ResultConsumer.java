/*
 * Single-method callback taking an untyped value; implementers cast it to what they expect.
 */
package unnamed;

/**
 * Receives one value (a Configuration, an Intent ...).
 */
public interface ResultConsumer {
    void accept(Object value);
}
