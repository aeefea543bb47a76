/*
 * Immutable key-value pair with value-based equality.
 */
package unnamed;

/**
 * One entry of a parameter set: a key and its value (may be null).
 */
public final class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof KeyValue)) {
            return false;
        }
        KeyValue that = (KeyValue) other;
        // key must be non-null, since equals and hashCode call methods on it directly; value is
        // compared through Assertions.areEqual.
        return key.equals(that.key) && Assertions.areEqual(value, that.value);
    }

    @Override
    public int hashCode() {
        // A null value hashes as 0; for example, ("a", null) hashes as "a".hashCode() * 31.
        return key.hashCode() * 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "KeyValue(key=" + key + ", value=" + value + ')';
    }
}
