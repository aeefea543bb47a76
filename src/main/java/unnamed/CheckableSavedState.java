/*
 * Saves a single checked flag along with a view's parent saved state. The flag is written as one
 * byte after the parent's data, and the parcel constructor reads it back in that same order. Any
 * nonzero byte reads back as checked.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckableSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<CheckableSavedState> CREATOR = new StateCreator(15);
    public final boolean checked;

    public CheckableSavedState(Parcel parcel) {
        super(parcel);
        this.checked = parcel.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte(this.checked ? (byte) 1 : 0);
    }

    public CheckableSavedState(Parcelable parcelable, boolean checked) {
        super(parcelable);
        this.checked = checked;
    }
}
