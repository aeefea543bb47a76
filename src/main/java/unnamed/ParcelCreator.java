/*
 * One Parcelable creator shared by six saved-state types, selected by kind. Kind 0 is the empty
 * AbstractSavedState; kinds 1 to 4 are CoordinatorState, ExpandedState, RecyclerState and
 * ToolbarState; any other value, such as 5 or -1, is ToggleState. Both createFromParcel overloads
 * and newArray use the same mapping, so kind 3 only reads and allocates RecyclerState.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.ClassLoaderCreator {

    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        int kind = this.kind;
        if (kind == 0) {
            // The empty state carries no nested superstate. A non-null one is reported through
            // AppLog.illegalState, and null is returned instead of a state.
            Parcelable parcelable = parcel.readParcelable(loader);
            if (parcelable == null) {
                return AbstractSavedState.EMPTY_STATE;
            }
            AppLog.illegalState("superState must be null");
            return null;
        }
        if (kind == 1) {
            return new CoordinatorState(parcel, loader);
        }
        if (kind == 2) {
            return new ExpandedState(parcel, loader);
        }
        if (kind == 3) {
            return new RecyclerState(parcel, loader);
        }
        if (kind == 4) {
            return new ToolbarState(parcel, loader);
        }
        return new ToggleState(parcel, loader);
    }

    @Override
    public final Object[] newArray(int newSize) {
        Object[] array;
        int kind = this.kind;
        if (kind == 0) {
            // The array type follows the kind: for example, kind 3 returns a RecyclerState[] with
            // newSize entries.
            array = new AbstractSavedState[newSize];
        } else if (kind == 1) {
            array = new CoordinatorState[newSize];
        } else if (kind == 2) {
            array = new ExpandedState[newSize];
        } else if (kind == 3) {
            array = new RecyclerState[newSize];
        } else if (kind == 4) {
            array = new ToolbarState[newSize];
        } else {
            array = new ToggleState[newSize];
        }
        return array;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int kind = this.kind;
        Object result = null;
        if (kind == 0) {
            // Without a class loader the same readers get null, and kind 0 behaves as it does in
            // the overload above.
            Parcelable parcelable = parcel.readParcelable(null);
            if (parcelable == null) {
                result = AbstractSavedState.EMPTY_STATE;
            } else {
                AppLog.illegalState("superState must be null");
            }
            return result;
        } else if (kind == 1) {
            result = new CoordinatorState(parcel, null);
        } else if (kind == 2) {
            result = new ExpandedState(parcel, null);
        } else if (kind == 3) {
            result = new RecyclerState(parcel, null);
        } else if (kind == 4) {
            result = new ToolbarState(parcel, null);
        } else {
            return new ToggleState(parcel, null);
        }
        return result;
    }
}
