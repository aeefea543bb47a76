/*
 * Parcelable saved state that writes one expanded flag after the superclass's state. The read and
 * write sides must keep the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state of an expandable view: whether it was expanded.
 */
public class ExpandedState extends AbstractSavedState {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(2);

    public boolean expanded;

    public ExpandedState(Parcelable superState) {
        super(superState);
    }

    public ExpandedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Read after the superclass's fields, as writeToParcel wrote them, with the flag stored as
        // 1 or 0.
        this.expanded = source.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(expanded ? 1 : 0);
    }
}
