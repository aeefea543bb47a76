/*
 * Callback run when a remap dialog returns a value. It stores that value in the shared map under
 * item, then saves the whole map through AppUtils, passing along the adapter and the onChanged
 * callback. kind chooses both the form of the value and the save path.
 */
package unnamed;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stores what a remap dialog captured and saves the edited map. Kind 0 binds an input of the
 * emulated controller to a physical button (null restores its default button); kind 1 sets a
 * hotkey's combo (a list of buttons, empty to clear it).
 */
public final class BindingListener implements Callback {
    public final LinkedHashMap map;
    public final Object item;
    public final Activity activity;
    public final HotkeyRemapAdapter adapter;
    public final Callback onChanged;
    public final int kind;

    public BindingListener(LinkedHashMap map, Object item, Activity activity, HotkeyRemapAdapter adapter, Callback onChanged, int kind) {
        this.map = map;
        this.item = item;
        this.activity = activity;
        this.adapter = adapter;
        this.onChanged = onChanged;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 0) {
            // A null result puts the item's defaultKey instead, so for kind 0 item must be an
            // ActionItem.
            map.put(item, value != null ? value : ((ActionItem) item).defaultKey);
            AppUtils.saveControllerTable(activity, map, adapter, onChanged);
        } else {
            // Any kind other than 0 takes this branch, and the value is cast to List; a non-list
            // value fails here before anything is stored.
            map.put(item, (List) value);
            AppUtils.saveHotkeys(activity, map, adapter, onChanged);
        }
        return Unit.INSTANCE;
    }
}
