/*
 * Dialog button handler that sends the core activity back to the library, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.velvanor.x1box.hakux.HakuxCoreActivity;

/**
 * "Exit to library" on the core screen's fatal-error dialogs (kind 0 exit only, 1 beside "try
 * xemu").
 */
public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final HakuxCoreActivity activity;
    public final int kind;

    public ExitClickListener(HakuxCoreActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the activity decides the outcome.
        activity.exitToLibrary();
    }
}
