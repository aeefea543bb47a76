/*
 * Parcelable pair of lists. writeToParcel writes the string list and then the SavedEntry list, and
 * the Parcel constructor must read them back in that same order. CREATOR is a StateCreator with
 * kind 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SavedListState implements Parcelable {
    public final ArrayList<String> strings;
    public final ArrayList<SavedEntry> entries;
    public static final Parcelable.Creator<SavedListState> CREATOR = new StateCreator(3);

    public SavedListState(Parcel in) {
        this.strings = in.createStringArrayList();
        this.entries = in.createTypedArrayList(SavedEntry.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.strings);
        dest.writeTypedList(this.entries);
    }
}
