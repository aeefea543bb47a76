/*
 * Base for an element that acts as a one-entry collection under its own key. get returns this only
 * for an equal key, and minusKey gives EmptyContext.INSTANCE for an equal key and this otherwise.
 * fold applies the operation once to this, and plus defers to LazyUtils.combine.
 */
package unnamed;

public abstract class KeyedElement
implements ViewItem {
    public final Key key;

    public KeyedElement(Key key) {
        this.key = key;
    }

    @Override
    public final Key getKey() {
        return this.key;
    }

    @Override
    public final Object fold(Object initial, BinaryOperation operation) {
        return operation.apply(initial, this);
    }

    @Override
    public final Transformer plus(Transformer transformer) {
        return LazyUtils.combine(this, transformer);
    }

    @Override
    public ViewItem get(Key key) {
        key.getClass();
        if (Assertions.areEqual(this.getKey(), key)) {
            return this;
        }
        return null;
    }

    @Override
    public Transformer minusKey(Key key) {
        key.getClass();
        return Assertions.areEqual(this.getKey(), key) ? EmptyContext.INSTANCE : this;
    }
}
