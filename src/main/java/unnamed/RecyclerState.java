/*
 * Adds the layout manager's state to the parent's saved state. The Parcel constructor must read
 * fields in the same order writeToParcel writes them, parent state first.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state of a list: its layout manager's own saved state.
 */
public class RecyclerState extends AbstractSavedState {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(3);

    public android.os.Parcelable layoutState;

    public RecyclerState(Parcelable superState) {
        super(superState);
    }

    public RecyclerState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.layoutState = source.readParcelable(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(layoutState, 0);
    }
}
