/*
 * Boxes one object so callbacks created in a method can read and replace it later; toString gives
 * "null" while empty.
 */
package unnamed;

import java.io.Serializable;

/**
 * A mutable reference to one object, shared between a method and the callbacks it creates.
 */
public final class DialogHolder implements Serializable {
    public Object value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
