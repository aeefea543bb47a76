/*
 * Hooks the remap dialog's negative button once the dialog is shown. A click restores each
 * ActionItem's defaultKey in the table and gives every hotkey an empty list. It then saves both
 * maps through AppUtils, handing each save the adapter and its change callback.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Once the remap editor shows, its "Reset" button puts every input back on its default button and
 * clears every hotkey, without closing the editor.
 */
public final class RemapShowListener implements DialogInterface.OnShowListener {
    public final AlertDialogCompat dialog;
    public final LinkedHashMap hotkeys;
    public final LinkedHashMap table;
    public final Activity activity;
    public final HotkeyRemapAdapter adapter;
    public final Callback onTableChanged;
    public final Callback onHotkeysChanged;

    public RemapShowListener(AlertDialogCompat dialog, LinkedHashMap hotkeys, LinkedHashMap table, Activity activity,
                             HotkeyRemapAdapter adapter, Callback onTableChanged, Callback onHotkeysChanged) {
        this.dialog = dialog;
        this.hotkeys = hotkeys;
        this.table = table;
        this.activity = activity;
        this.adapter = adapter;
        this.onTableChanged = onTableChanged;
        this.onHotkeysChanged = onHotkeysChanged;
    }

    @Override
    public final void onShow(DialogInterface shown) {
        // Attached after the dialog shows, so the button exists; setOnClickListener replaces
        // whatever listener the button had.
        dialog.controller.negativeButton.setOnClickListener(view -> {
            for (ActionItem item : ActionItem.values()) {
                // put on an existing LinkedHashMap key keeps that key's insertion order, so the
                // listed order of inputs is unchanged.
                table.put(item, item.defaultKey);
            }
            // setValue through the entry set changes values in place, which is allowed while
            // iterating. Each hotkey gets its own new empty list.
            for (Object entry : hotkeys.entrySet()) {
                ((Map.Entry) entry).setValue(new ArrayList());
            }
            // Both maps are saved only after both are reset, the table first.
            AppUtils.saveControllerTable(activity, table, adapter, onTableChanged);
            AppUtils.saveHotkeys(activity, hotkeys, adapter, onHotkeysChanged);
        });
    }
}
