package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One creator for several saved-state types, chosen by kind: 3 SavedListState, 15
 * CheckableSavedState, any other kind SavedEntry.
 */
public final class StateCreator implements Parcelable.Creator {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (kind) {
            case 3:
                return new SavedListState(source);
            case 15:
                return new CheckableSavedState(source);
            default:
                return new SavedEntry(source);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 3:
                return new SavedListState[size];
            case 15:
                return new CheckableSavedState[size];
            default:
                return new SavedEntry[size];
        }
    }
}
