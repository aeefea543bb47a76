/*
 * Wraps a superclass's saved state so it can be written to and restored from a parcel. The two
 * public constructors map the sentinel in opposite directions: building from a state turns
 * EMPTY_STATE into null, while reading from a parcel turns a missing (null) state into
 * EMPTY_STATE.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state of a view that wraps its superclass's saved state. EMPTY_STATE stands for "no
 * superclass state".
 */
public class AbstractSavedState implements Parcelable {
    public static final AbstractSavedState EMPTY_STATE = new AbstractSavedState();
    public static final Parcelable.Creator CREATOR = new ParcelCreator(0);

    public final Parcelable superState;

    /**
     * Only used to build the EMPTY_STATE sentinel itself.
     */
    private AbstractSavedState() {
        this.superState = null;
    }

    public AbstractSavedState(Parcelable superState) {
        this.superState = superState != EMPTY_STATE ? superState : null;
    }

    public AbstractSavedState(Parcel source, ClassLoader loader) {
        Parcelable state = source.readParcelable(loader);
        this.superState = state != null ? state : EMPTY_STATE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }
}
