/*
 * Allocates two parallel arrays of the same capacity, one for values and one for Slot entries.
 */
package unnamed;

public final class SlotArrays {
    public final Object[] values;
    public final Slot[] entries;

    public SlotArrays(Transformer context, int capacity) {
        this.values = new Object[capacity];
        this.entries = new Slot[capacity];
    }
}
