/*
 * Parcels a toolbar's expanded item id and overflow flag after the parent state. The Parcel
 * constructor reads the two ints in exactly the order writeToParcel writes them, so any new field
 * must go at the same position in both.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state of a toolbar: the id of its expanded menu item (0 when none) and whether its
 * overflow menu was open.
 */
public class ToolbarState extends AbstractSavedState {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(4);

    public int expandedMenuItemId;
    public boolean isOverflowOpen;

    public ToolbarState(Parcelable superState) {
        super(superState);
    }

    public ToolbarState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.expandedMenuItemId = source.readInt();
        this.isOverflowOpen = source.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(expandedMenuItemId);
        dest.writeInt(isOverflowOpen ? 1 : 0);
    }
}
