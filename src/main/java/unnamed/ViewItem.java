/*
 * A context element that reports its key through getKey.
 */
package unnamed;

/**
 * One element of a context; it is itself a context holding only itself.
 */
public interface ViewItem extends Transformer {
    Key getKey();
}
