package unnamed;

import android.widget.Toast;

import com.velvanor.x1box.SettingsActivity;

/**
 * Delivers the outcome of a settings background job on the UI thread, chosen by kind: 0 the
 * Insignia preparation (HddDnsApplyTask: a DashboardStatus, null, or a ResultFailure), any other
 * kind the LAN MAC randomisation (SettingsActivity.randomizeMac: the new address, or a
 * ResultFailure). A failure is shown with its message.
 */
public final class SettingsResultRunnable implements Runnable {
    public final SettingsActivity activity;
    public final Object result;
    public final int kind;

    public SettingsResultRunnable(SettingsActivity activity, Object result, int kind) {
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SettingsActivity activity = this.activity;
        Throwable error = ResultUtils.exceptionOrNull(this.result);
        if (this.kind == 0) {
            activity.isPreparingInsignia = false;
        } else {
            activity.isEepromBusy = false;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (error != null) {
            String message = error.getMessage();
            String text = message != null ? message : error.getClass().getSimpleName();
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        } else if (this.kind != 0) {
            // The new MAC address.
            Toast.makeText(activity, (String) this.result, Toast.LENGTH_LONG).show();
        }
        if (this.kind == 0) {
            // The status line shows what the preparation achieved.
            activity.showInsigniaSection();
            activity.refreshStatus();
        }
    }
}
