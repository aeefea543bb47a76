/*
 * Computes a value from its Task on the first getValue call and caches it. HakuxUtils.typeFifteen
 * marks a value not yet computed.
 */
package unnamed;

import java.io.Serializable;

public final class LazyValue implements Lazy, Serializable {
    public Task initializer;
    public Object value;

    public LazyValue(Task initializer) {
        this.initializer = initializer;
        this.value = HakuxUtils.typeFifteen;
    }

    @Override
    public Object getValue() {
        Object value = this.value;
        if (value == HakuxUtils.typeFifteen) {
            Task initializer = this.initializer;
            initializer.getClass();
            value = initializer.invoke();
            this.value = value;
            // Clearing the initializer after its single run releases whatever it holds. Later
            // calls return the cached value without using it.
            this.initializer = null;
        }
        return value;
    }

    @Override
    public String toString() {
        // The marker is checked directly, so toString never triggers the computation.
        return this.value != HakuxUtils.typeFifteen ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
