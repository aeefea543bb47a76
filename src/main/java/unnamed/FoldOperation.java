/*
 * Two-argument step functions for folding over a context's elements. Each step returns the
 * accumulator to pass into the next one, and each kind has its own accumulator type: an Integer
 * count, the first Slot found, a SlotArrays being filled, a Boolean, or a combined Transformer.
 * The shared instances are the ones to fold with.
 */
package unnamed;

/**
 * The fold steps run over a context's elements; the thread-state elements are the Slots.
 * Kind 0 counts them, 1 finds the first one, 2 records each in the next free entry of a
 * SlotArrays, 3 tells whether there is any, 4 and 5 add each element to the accumulated context.
 */
public final class FoldOperation implements BinaryOperation {
    public static final FoldOperation COUNT_ALL = new FoldOperation(2, 0);
    public static final FoldOperation FIND_ONE = new FoldOperation(2, 1);
    public static final FoldOperation UPDATE_STATE = new FoldOperation(2, 2);
    public static final FoldOperation HAS_COPYABLE = new FoldOperation(2, 3);
    public static final FoldOperation COPY_ELEMENTS = new FoldOperation(2, 4);

    public final int arity;
    public final int kind;

    public FoldOperation(int arity, int kind) {
        this.arity = arity;
        this.kind = kind;
    }

    @Override
    public Object apply(Object first, Object second) {
        switch (kind) {
            case 0: {
                // A start that is not an Integer counts as 0, so folding three elements of which
                // two are Slots gives 2.
                int count = first instanceof Integer ? (Integer) first : 0;
                return second instanceof Slot ? Integer.valueOf(count + 1) : first;
            }
            case 1:
                // Once a Slot has been found it is kept, so the first Slot wins.
                if (first != null) {
                    return first;
                }
                return second instanceof Slot ? second : null;
            case 2: {
                SlotArrays state = (SlotArrays) first;
                if (second instanceof Slot) {
                    // Fills the first null entry. When every entry is taken, the Slot is dropped
                    // without error.
                    for (int i = 0; i < state.entries.length; i++) {
                        if (state.entries[i] == null) {
                            state.entries[i] = (Slot) second;
                            break;
                        }
                    }
                }
                return state;
            }
            case 3:
                // Unboxing first throws NullPointerException when it is null, so this fold must
                // start from a Boolean.
                return (Boolean) first || second instanceof Slot;
            default:
                // Kinds 4 and 5 expect both values to be Transformers, and any other type fails
                // the cast.
                return ((Transformer) first).plus((Transformer) second);
        }
    }
}
