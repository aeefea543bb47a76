/*
 * getContext returns the Transformer the continuation runs in.
 */
package unnamed;

/**
 * A continuation: something that can be resumed later and runs in a context.
 */
public interface Resumable {
    Transformer getContext();
}
