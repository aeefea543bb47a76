package unnamed;

import android.app.Dialog;
import android.view.View;

import com.velvanor.x1box.SettingsActivity;

/**
 * A source button of the chooser for importing emulator files (kind 1, the one kind): index 0
 * picks a zip, any other index picks several files. The chooser dialog (in holder, filled before
 * it is shown) is closed first.
 */
public final class SettingsButtonListener implements View.OnClickListener {
    public final DialogHolder holder;
    public final int index;
    public final SettingsActivity activity;
    public final int kind;

    public SettingsButtonListener(DialogHolder holder, int index, SettingsActivity activity, int kind) {
        this.holder = holder;
        this.index = index;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = (Dialog) this.holder.value;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (this.index == 0) {
            this.activity.importFilesLauncher.launch(new String[]{"application/zip", "application/octet-stream"});
        } else {
            this.activity.pickFilesLauncher.launch(new String[]{"*/*"});
        }
    }
}
