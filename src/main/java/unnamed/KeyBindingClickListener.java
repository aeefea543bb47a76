/*
 * Opens a key-capture dialog when a row of the remap list is tapped, choosing its form by the type
 * of the adapter item. Action rows get cancel, unbind and choose buttons and a BindingListener
 * over bindings; hotkey rows get cancel and clear and a listener over hotkeys that also tracks
 * held keys and a combination. In both forms a DialogHolder and a CapturedState are made per click
 * and shared by the buttons, the key listener and the show listener, and the holder gets the
 * dialog before the listeners that read it are attached. Rows of any other type do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.velvanor.x1box.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

public final class KeyBindingClickListener implements AdapterView.OnItemClickListener {
    public final HotkeyRemapAdapter adapter;
    public final Activity activity;
    /**
     * Passed with bindingsConverter to the mode 0 BindingListener built for action rows; hotkeys
     * and hotkeysConverter go to the mode 1 listener for hotkey rows.
     */
    public final LinkedHashMap bindings;
    public final Callback bindingsConverter;
    public final LinkedHashMap hotkeys;
    public final Callback hotkeysConverter;

    public KeyBindingClickListener(HotkeyRemapAdapter adapter, Activity activity, LinkedHashMap bindings, Callback bindingsConverter, LinkedHashMap hotkeys, Callback hotkeysConverter) {
        this.adapter = adapter;
        this.activity = activity;
        this.bindings = bindings;
        this.bindingsConverter = bindingsConverter;
        this.hotkeys = hotkeys;
        this.hotkeysConverter = hotkeysConverter;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Items that are neither ActionItem nor HotkeyItem fail both tests, so the tap is ignored.
        Object item = this.adapter.getItem(position);
        if (item instanceof ActionItem) {
            ActionItem actionItem = (ActionItem) item;
            BindingListener listener = new BindingListener(this.bindings, actionItem, this.activity, this.adapter, this.bindingsConverter, 0);
            DialogHolder holder = new DialogHolder();
            CapturedState captured = new CapturedState();
            DialogBuilder builder = new DialogBuilder(this.activity, R.style.ThemeOverlay_Xemu_RoundedDialog);
            builder.params.title = this.activity.getString(R.string.remap_capture_title, actionItem.label);
            builder.setMessage(R.string.remap_capture_message);
            builder.setNegativeButton(android.R.string.cancel, null);
            // The two ClearListener setups differ only in this last argument: 1 here and 0 in the
            // hotkey branch.
            builder.setNeutralButton(R.string.remap_unbind, new ClearListener(captured, listener, holder, 1));
            builder.setPositiveButton(R.string.remap_choose, new ChooseListener(this.activity, actionItem, captured, listener, holder));
            Dialog dialog = builder.create();
            // holder.value is filled right after create(), so listeners built earlier with the
            // holder reach this dialog when they fire.
            holder.value = dialog;
            dialog.setOnKeyListener(new KeyListener(listener, captured, holder));
            Object dialogRef = holder.value;
            // holder.value was just set from create(), so the throwUninitialized branches run only
            // if create() returned null.
            if (dialogRef != null) {
                ((AlertDialogCompat) dialogRef).setOnShowListener(new ShowListener(listener, captured, holder));
                Object dialogToShow = holder.value;
                if (dialogToShow != null) {
                    ((AlertDialogCompat) dialogToShow).show();
                    return;
                } else {
                    Assertions.throwUninitialized("dialog");
                    throw null;
                }
            } else {
                Assertions.throwUninitialized("dialog");
                throw null;
            }
        } else if (item instanceof HotkeyItem) {
            HotkeyItem hotkeyItem = (HotkeyItem) item;
            String hotkeyLabel = this.activity.getString(hotkeyItem.titleRes);
            BindingListener listener = new BindingListener(this.hotkeys, hotkeyItem, this.activity, this.adapter, this.hotkeysConverter, 1);
            DialogHolder holder = new DialogHolder();
            CapturedState captured = new CapturedState();
            // held and combo are new for each click and are shared only by this dialog's key
            // listener and show listener.
            HashSet held = new HashSet();
            ArrayList combo = new ArrayList();
            DialogBuilder builder = new DialogBuilder(this.activity, R.style.ThemeOverlay_Xemu_RoundedDialog);
            builder.params.title = this.activity.getString(R.string.remap_capture_title, hotkeyLabel);
            builder.setMessage(R.string.hotkey_capture_message);
            builder.setNegativeButton(android.R.string.cancel, null);
            // Hotkey dialogs get no positive button, only cancel and clear.
            builder.setNeutralButton(R.string.hotkey_clear, new ClearListener(captured, listener, holder, 0));
            Dialog dialog = builder.create();
            holder.value = dialog;
            dialog.setOnKeyListener(new HotkeyKeyListener(listener, captured, holder, combo, held));
            Object dialogRef = holder.value;
            if (dialogRef != null) {
                ((AlertDialogCompat) dialogRef).setOnShowListener(new HotkeyShowListener(listener, captured, holder, combo, held));
                Object dialogToShow = holder.value;
                if (dialogToShow != null) {
                    ((AlertDialogCompat) dialogToShow).show();
                    return;
                } else {
                    Assertions.throwUninitialized("dialog");
                    throw null;
                }
            } else {
                Assertions.throwUninitialized("dialog");
                throw null;
            }
        }
    }
}
