package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.velvanor.x1box.SaveArchiveUtils;
import com.velvanor.x1box.SaveManagerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * The save manager's import and export steps after a picker returned, by kind:
 * 1 the import work on the save drive: unzips the picked archive (through cacheDir/save-import)
 * into the drive and returns the imported title ids;
 * 2 the export outcome: shows the error, if any;
 * 3 the import outcome: shows the error, if any, and reloads the list.
 */
public final class SaveTransferTask implements Callback {
    public final SaveManagerActivity activity;
    public final Uri uri;
    public final int kind;

    public SaveTransferTask(SaveManagerActivity activity, Uri uri, int kind) {
        this.activity = activity;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        SaveManagerActivity activity = this.activity;
        if (this.kind == 1) {
            File drive = (File) arg;
            try {
                InputStream in = activity.getContentResolver().openInputStream(this.uri);
                if (in == null) {
                    throw new IOException("Could not open the selected file.");
                }
                try {
                    return SaveArchiveUtils.importSaveZip(drive, in, new File(activity.getCacheDir(), "save-import"));
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e.getMessage(), e);
            }
        }
        Throwable error = ResultUtils.exceptionOrNull(((ResultUtils) arg).value);
        if (error != null) {
            String message = error.getMessage();
            Toast.makeText(activity, message != null ? message : error.toString(), Toast.LENGTH_LONG).show();
        }
        if (this.kind == 3) {
            activity.loadSaves();
        }
        return Unit.INSTANCE;
    }
}
