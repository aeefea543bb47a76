/*
 * Restores full-screen mode and releases a held overlay when a dialog closes. The two-argument
 * constructor passes no overlay handle, so then only the system bars are hidden again.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.velvanor.x1box.MainActivity;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

/**
 * Runs when a dialog of an emulator screen closes, whichever way: the system bars are hidden
 * again and the busy overlay taken for the dialog, if any, is released. kind tells the dialogs
 * apart (0 controllers, 1 touch-layout reset or cheat add, 3 cheat delete).
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public final StateTask overlayHandle;
    public final int kind;

    public DismissListener(Activity activity, int kind) {
        this(activity, null, kind);
    }

    public DismissListener(Activity activity, StateTask overlayHandle, int kind) {
        this.activity = activity;
        this.overlayHandle = overlayHandle;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Each activity type is cast separately to reach hideSystemBars; other activities get no
        // bar change, but the overlay step below still runs.
        if (activity instanceof HakuxCoreActivity) {
            ((HakuxCoreActivity) activity).hideSystemBars();
        } else if (activity instanceof MainActivity) {
            ((MainActivity) activity).hideSystemBars();
        }
        // Invoking the handle gives back the overlay taken when the dialog opened; a null handle
        // means none was taken.
        if (overlayHandle != null) {
            overlayHandle.invoke();
        }
    }
}
