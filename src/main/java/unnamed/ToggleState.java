/*
 * Parcels a checkable view's checked flag after the parent state; the Parcel constructor reads it
 * back as an int, 1 or 0, in the order writeToParcel wrote it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state of a checkable view: whether it was checked.
 */
public class ToggleState extends AbstractSavedState {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(5);

    public boolean checked;

    public ToggleState(Parcelable superState) {
        super(superState);
    }

    public ToggleState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.checked = source.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(checked ? 1 : 0);
    }
}
