/*
 * List adapter for the key-remapping screen. Rows from groupedKeys come first, then a single
 * section header at headerPosition, then the rows of items. getItem maps positions onto these
 * three ranges, and getView, getItemViewType and isEnabled all test against the same
 * headerPosition. Action rows show the bound source button from sourceBindings and mark it when it
 * differs from the action's default. Hotkey rows list the keys bound in targetBindings.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvanor.x1box.R;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class HotkeyRemapAdapter extends BaseAdapter {
    public final Activity activity;
    public final int headerPosition;
    public final List items;
    public final EnumEntryList groupedKeys;
    public final LinkedHashMap sourceBindings;
    public final LinkedHashMap targetBindings;

    public HotkeyRemapAdapter(EnumEntryList groupedKeys, List items, int headerPosition, Activity activity, LinkedHashMap sourceBindings, LinkedHashMap targetBindings) {
        super();
        this.groupedKeys = groupedKeys;
        this.items = items;
        this.headerPosition = headerPosition;
        this.activity = activity;
        this.sourceBindings = sourceBindings;
        this.targetBindings = targetBindings;
    }

    @Override
    public final int getCount() {
        // The +1 is the header row. This total lines up with getItem only when headerPosition
        // equals groupedKeys.count(); otherwise some positions fall outside one of the two lists.
        return this.items.size() + (this.groupedKeys.count() + 1);
    }

    @Override
    public final Object getItem(int position) {
        if (position < this.headerPosition) {
            return this.groupedKeys.get(position);
        }
        if (position == this.headerPosition) {
            return null;
        }
        // Skips the groupedKeys rows and the header. With headerPosition 3, position 5 maps to
        // items index 1.
        return this.items.get(position - this.headerPosition - 1);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 is the header and type 0 is every other row. This matches the two view types
        // declared below, so a recycled view is only reused for rows of its own type.
        return position == this.headerPosition ? 1 : 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        parent.getClass();
        if (position == this.headerPosition) {
            // A recycled header view skips this branch and is returned unchanged, since it already
            // carries its padding and text.
            if (view == null) {
                TextView text = new TextView(this.activity);
                final float density = this.activity.getResources().getDisplayMetrics().density;
                // Padding is given in dp and scaled by density. At density 2.0 this gives 32, 40,
                // 32 and 12 pixels.
                text.setPadding((int) (16 * density), (int) (20 * density), (int) (16 * density), (int) (6 * density));
                text.setTextAppearance(R.style.TextAppearance_Material3_TitleSmall);
                text.setText(this.activity.getString(R.string.remap_hotkeys_header));
                return text;
            }
        } else {
            if (view == null) {
                view = this.activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            TextView title = view.findViewById(android.R.id.text1);
            TextView subtitle = view.findViewById(android.R.id.text2);
            Object item = getItem(position);
            if (item instanceof ActionItem) {
                GamepadButton sourceBinding = (GamepadButton) MapUtils.getValue(this.sourceBindings, item);
                title.setText(((ActionItem) item).label);
                // Compares by reference against the action's default key. Any other binding uses
                // the changed-source string, with the label as its argument.
                if (sourceBinding == ((ActionItem) item).defaultKey) {
                    subtitle.setText(sourceBinding.label);
                } else {
                    subtitle.setText(this.activity.getString(R.string.remap_changed_source, sourceBinding.label));
                }
                return view;
            }
            if (item instanceof HotkeyItem) {
                title.setText(this.activity.getString(((HotkeyItem) item).titleRes));
                Collection boundKeys = (List) this.targetBindings.get(item);
                // A missing or empty key list shows "Unbound". Otherwise each key is mapped by
                // MappingFunction(2) and the results are joined with " + ".
                subtitle.setText((boundKeys == null || boundKeys.isEmpty()) ? "Unbound" : CollectionOpsKt.joinToString(boundKeys, " + ", null, null, new MappingFunction(2), 30));
            }
        }
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final boolean isEnabled(int position) {
        // The header row cannot be clicked or selected.
        return position != this.headerPosition;
    }
}
