/*
 * Handles dismissal of a mods dialog by comparing the enabled mod ids with the set captured when
 * the dialog opened. If modState flags a restart, the game is relaunched; otherwise a changed set
 * only triggers a notice that it applies at the next start. Either way, system bars are hidden and
 * the callback runs afterwards.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.velvanor.x1box.R;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.io.File;
import java.util.Set;

public final class ModsDismissListener implements DialogInterface.OnDismissListener {
    public final ModSettings settings;
    public final Set originalMods;
    public final CapturedState modState;
    public final HakuxCoreActivity activity;
    public final StateTask callback;

    public ModsDismissListener(
            ModSettings settings,
            Set originalMods,
            CapturedState modState,
            HakuxCoreActivity activity,
            StateTask callback) {
        this.settings = settings;
        this.originalMods = originalMods;
        this.modState = modState;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Set equality ignores order, so only an actual change of enabled ids counts.
        boolean mutated = !settings.enabledIds().equals(originalMods);

        // A pending restart relaunches the game; otherwise a changed mod set is announced
        // as taking effect at the next start.
        if (this.modState.value) {
            Log.i("x1box-hakux", "mods: starting the game again");
            // The cached relaunch frame is deleted before the restart.
            new File(activity.getCacheDir(), "hakux_relaunch_frame.jpg").delete();
            HakuxCoreActivity.relaunch(activity, null, 1);
        } else if (mutated) {
            Toast.makeText(activity, R.string.hakux_mods_next_start, Toast.LENGTH_LONG).show();
        }
        activity.hideSystemBars();
        callback.invoke();
    }
}
