/*
 * Per-item record for a RecyclerView; the list writes the owner, position and view type as it
 * binds the item.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView item: its view, plus what the list sets while the item is shown (the list that
 * shows it, its adapter position and view type). Adapters subclass it to keep their item's views.
 */
public class ItemHolder {
    public final View itemView;
    // The list showing this item, or null while it is a spare.
    public RecyclerView ownerRecyclerView;
    /**
     * Starts at -1, meaning no adapter position has been assigned yet.
     */
    public int position = -1;
    public int viewType;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }
}
