/*
 * Handles the add-cheat dialog's button. It trims both fields and marks the first empty one with
 * an error. Otherwise it stores a new cheat, closes the dialog and reopens the cheat list.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.velvanor.x1box.R;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.io.IOException;

/**
 * The add button of the add-cheat dialog (kind 1): a cheat needs a name and a code; it is stored,
 * the dialog closes and the cheat list opens again.
 */
public final class DialogButtonAction implements View.OnClickListener {
    public final EditText nameField;
    public final EditText codeField;
    public final HakuxCoreActivity activity;
    public final CheatStore store;
    public final CompoundButton onceBox;
    public final AlertDialogCompat dialog;
    public final int kind;

    public DialogButtonAction(EditText nameField, EditText codeField, HakuxCoreActivity activity, CheatStore store,
                              CompoundButton onceBox, AlertDialogCompat dialog, int kind) {
        this.nameField = nameField;
        this.codeField = codeField;
        this.activity = activity;
        this.store = store;
        this.onceBox = onceBox;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        String name = nameField.getText().toString().trim();
        String code = codeField.getText().toString().trim();
        // The name is checked before the code, so when both are empty only the name shows an
        // error, and the dialog stays open either way.
        if (name.isEmpty()) {
            nameField.setError(activity.getString(R.string.hakux_cheat_name));
            return;
        }
        if (code.isEmpty()) {
            codeField.setError(activity.getString(R.string.hakux_cheat_code));
            return;
        }
        try {
            // The cheat gets the trimmed strings, the checkbox state and true.
            store.add(new CheatEntry(name, code, onceBox.isChecked(), true));
        } catch (IOException e) {
            // A failed write is only shown as a long toast; the dialog still closes and the list
            // reopens.
            android.widget.Toast.makeText(activity, e.getMessage(), android.widget.Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
        activity.showCheatsDialog();
    }
}
