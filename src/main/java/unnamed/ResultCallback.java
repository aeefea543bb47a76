/*
 * Base callback of a ResultLauncher with a built-in save-manager behaviour. The result is cast to
 * Uri. Both kinds hand scanSaves a first task that moves data and a second SaveTransferTask with a
 * null Uri: kind 2 after export, kind 3 after import. Instances made with the protected
 * constructor have no activity and must override onResult.
 */
package unnamed;

import android.net.Uri;

import com.velvanor.x1box.SaveManagerActivity;

/**
 * Receives the value a ResultLauncher's picker returned. Screens extend it and override onResult
 * (SettingsActionListener, FilePickerCallback). Built as new ResultCallback(activity, kind) it is
 * the save manager's own receiver: kind 0 exports the pending selection into the created document,
 * kind 1 imports the picked zip; a cancelled picker (null Uri) does nothing.
 */
public class ResultCallback {
    public final SaveManagerActivity activity;
    public final int kind;

    // For subclasses, which handle the result themselves.
    protected ResultCallback() {
        this.activity = null;
        this.kind = -1;
    }

    public ResultCallback(SaveManagerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onResult(Object result) {
        Uri uri = (Uri) result;
        if (uri == null) {
            return;
        }
        SaveManagerActivity activity = this.activity;
        // Any kind other than 0 takes the import path.
        if (this.kind == 0) {
            activity.scanSaves(new ExportTask(activity, uri, activity.pendingExportTitles, activity.pendingExportSaves),
                    new SaveTransferTask(activity, null, 2));
        } else {
            activity.scanSaves(new SaveTransferTask(activity, uri, 1), new SaveTransferTask(activity, null, 3));
        }
    }
}
