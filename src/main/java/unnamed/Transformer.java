package unnamed;

/**
 * Immutable set of elements indexed by key (a coroutine context).
 */
public interface Transformer {
    /** Folds the elements, oldest first, into initial with operation(accumulator, element). */
    Object fold(Object initial, BinaryOperation operation);

    /** Returns a context holding the elements of this one and of other; other's win on equal keys. */
    Transformer plus(Transformer other);

    /** Returns the element stored under key, or null. */
    ViewItem get(Key key);

    /** Returns this context without the element stored under key. */
    Transformer minusKey(Key key);
}
