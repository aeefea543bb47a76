/*
 * Parcelable saved state that adds a sparse array of child behaviour states to the parent's saved
 * state. The parcel constructor reads its fields in the same order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state of a coordinator layout: the states of its children's behaviours, by view id.
 */
public class CoordinatorState extends AbstractSavedState {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(1);

    public android.util.SparseArray behaviorStates;

    public CoordinatorState(Parcelable superState) {
        super(superState);
    }

    public CoordinatorState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // This is read after the superclass state, matching the write order. The loader is needed
        // to rebuild the behaviours' Parcelable states.
        this.behaviorStates = source.readSparseArray(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSparseArray(behaviorStates);
    }
}
