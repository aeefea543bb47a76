/*
 * Singleton context holding nothing: fold hands back the initial value without calling the
 * operation, plus returns the other context unchanged, get finds nothing and minusKey returns
 * itself. It therefore acts as the identity when contexts are combined, and hashes to 0.
 */
package unnamed;

import java.io.Serializable;

/**
 * The context with no elements.
 */
public final class EmptyContext implements Transformer, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public Object fold(Object initial, BinaryOperation operation) {
        return initial;
    }

    @Override
    public Transformer plus(Transformer other) {
        return other;
    }

    @Override
    public ViewItem get(Key key) {
        return null;
    }

    @Override
    public Transformer minusKey(Key key) {
        return this;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
