/*
 * List popup tied to the spinner that opens it; spinner is fixed at construction, while the
 * adapter can be set or replaced later.
 */
package unnamed;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * The drop-down list of a spinner: spinner is the spinner it belongs to, adapter the items.
 */
public class DropdownPopup extends ListPopup {
    public final AdapterView spinner;
    public ListAdapter adapter;

    public DropdownPopup(Context context, AdapterView spinner) {
        super(context);
        this.spinner = spinner;
    }
}
