package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved entry of a SavedListState: a key and the state saved for it.
 */
public final class SavedEntry implements Parcelable {
    public static final Parcelable.Creator<SavedEntry> CREATOR = new StateCreator(0);

    public final String key;
    public final Bundle state;

    public SavedEntry(String key, Bundle state) {
        this.key = key;
        this.state = state;
    }

    public SavedEntry(Parcel in) {
        this.key = in.readString();
        this.state = in.readBundle(SavedEntry.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeBundle(state);
    }
}
