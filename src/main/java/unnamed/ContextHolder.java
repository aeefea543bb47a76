/*
 * Pairs a TypedArray of styled attributes with the Context it was obtained from, so later lookups
 * such as colour state lists read from that same array.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/**
 * Styled attributes read for a view, kept with the context they were read in.
 */
public final class ContextHolder {
    public final Context context;
    public final TypedArray array;

    public ContextHolder(Context context, TypedArray array) {
        this.context = context;
        this.array = array;
    }

    // The colour state list at the attribute index, or null when the attribute is not set.
    public final ColorStateList getColorStateList(int index) {
        return this.array.getColorStateList(index);
    }
}
