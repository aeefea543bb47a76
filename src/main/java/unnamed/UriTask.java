/*
 * Calls importEeprom for kind 0 and importEmulatorZip for any other kind, then posts the result to
 * the UI thread in a ResultTask.
 */
package unnamed;

import android.net.Uri;

import com.velvanor.x1box.SettingsActivity;

/**
 * Imports a picked file off the UI thread and hands the outcome (or a ResultFailure) to ResultTask
 * of the same kind: kind 0 takes the file as the EEPROM image, kind 1 takes the emulator files out
 * of a picked zip.
 */
public final class UriTask implements Runnable {
    public final SettingsActivity activity;
    public final Uri uri;
    public final int kind;

    public UriTask(SettingsActivity activity, Uri uri, int kind) {
        this.activity = activity;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SettingsActivity activity = this.activity;
        Object result;
        try {
            result = this.kind == 0 ? activity.importEeprom(this.uri) : activity.importEmulatorZip(this.uri);
        } catch (Throwable e) {
            result = new ResultFailure(e);
        }
        activity.runOnUiThread(new ResultTask(activity, result, this.kind));
    }
}
