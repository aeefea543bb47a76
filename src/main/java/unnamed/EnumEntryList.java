/*
 * Wraps an enum's values array as a fixed-size, random-access list. get and size read the array
 * directly, and AbstractList supplies iteration and rejects any change.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The constants of an enum as a read-only list, in declaration order.
 */
public final class EnumEntryList extends AbstractList implements RandomAccess {
    public final Enum[] values;

    public EnumEntryList(Enum[] values) {
        // The array is stored as given, not copied, so later writes to it show through the list.
        this.values = values;
    }

    public final int count() {
        return values.length;
    }

    @Override
    public final Object get(int index) {
        // An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException from the array
        // access.
        return values[index];
    }

    @Override
    public final int size() {
        return values.length;
    }
}
