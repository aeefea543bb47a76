/*
 * A callback with two modes, fixed by which constructor built it. In mode 0, built with dialog
 * holders and a core activity, it takes an Integer index, stores a new CheatDeleteTask in the
 * first holder and dismisses the dialog held by the second. In mode 1, built with a save manager
 * activity and a destination Uri, it takes a backup folder and writes an exported backup to that
 * Uri. The fields are typed Object so both modes can share them, and invoke casts them back
 * according to kind.
 */
package unnamed;

import android.net.Uri;

import com.velvanor.x1box.SaveArchiveUtils;
import com.velvanor.x1box.SaveManagerActivity;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

public final class ExportTask implements Callback {
    public final int kind;
    public final Object holder;
    public final Object destination;
    public final List files;
    public final Object activityOrList;

    public ExportTask(DialogHolder holder, DialogHolder destination, HakuxCoreActivity activityOrList, List files) {
        this.kind = 0;
        this.holder = holder;
        this.destination = destination;
        this.activityOrList = activityOrList;
        this.files = files;
    }

    @Override
    public final Object invoke(Object argument) {
        try {
            switch (this.kind) {
                case 0:
                    DialogHolder taskHolder = (DialogHolder) this.holder;
                    DialogHolder dialogHolder = (DialogHolder) this.destination;
                    HakuxCoreActivity hakuxCoreActivity = (HakuxCoreActivity) this.activityOrList;
                    // The argument must be an Integer in this mode; any other type fails the cast
                    // with ClassCastException.
                    int index = ((Integer) argument).intValue();
                    taskHolder.value = new CheatDeleteTask(hakuxCoreActivity, this.files, index);
                    Object dialog = dialogHolder.value;
                    if (dialog != null) {
                        ((AlertDialogCompat) dialog).dismiss();
                        return Unit.INSTANCE;
                    }
                    // A holder with no dialog is reported as uninitialized, and the throw null
                    // after it ends the call with a NullPointerException if that report returns.
                    Assertions.throwUninitialized("dialog");
                    throw null;
                default:
                    SaveManagerActivity saveManagerActivity = (SaveManagerActivity) this.holder;
                    File backupFolder = (File) argument;
                    // Mode "wt" opens the Uri for writing with truncation, so an existing file is
                    // overwritten rather than appended to.
                    OutputStream outputStream = saveManagerActivity.getContentResolver().openOutputStream((Uri) this.destination, "wt");
                    if (outputStream != null) {
                        try {
                            SaveArchiveUtils.exportBackup(backupFolder, this.files, (List) this.activityOrList, outputStream,
                                    new File(saveManagerActivity.getCacheDir(), "save-export"));
                        } catch (Throwable failure) {
                            // On failure the stream is closed quietly with the original throwable
                            // passed along, and the failure then propagates; on success the stream
                            // is closed normally below.
                            try {
                                throw failure;
                            } finally {
                                AppUtils.closeQuietly(outputStream, failure);
                            }
                        }
                        outputStream.close();
                        return Unit.INSTANCE;
                    }
                    AppLog.illegalState("Could not open the destination file.");
                    return null;
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as an IOException from opening or closing the stream, leave
            // here without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public ExportTask(SaveManagerActivity holder, Uri destination, List files, List activityOrList) {
        this.kind = 1;
        this.holder = holder;
        this.destination = destination;
        this.files = files;
        this.activityOrList = activityOrList;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
