/*
 * Runnable that runs one of several file jobs, chosen by kind. Kind 0 downloads a cover image.
 * Kind 1 runs a callback's work on a file and posts the result to the UI thread. Kind 2 copies a
 * document tree into a folder and hands off to kind 3 on the UI thread, which validates the copy
 * and reports it. Any other kind reports the result of initializing the HDD. The owner, arg1 and
 * arg2 fields are untyped, and each case casts them to the types it expects. Because of this, the
 * kind passed to a constructor must match the objects given with it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.R;
import com.velvanor.x1box.SaveManagerActivity;
import com.velvanor.x1box.SettingsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ConcurrentHashMap;

public final class FileTask implements Runnable {
    // selects which of the tasks below this instance runs
    public final int kind;
    /**
     * Depending on the kind, this holds the activity or dialog that the case casts to. arg1 and
     * arg2 likewise change meaning per kind.
     */
    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final File file;

    /**
     * Always sets kind 4, which matches no numbered case and so runs the default HDD-result
     * branch.
     */
    public FileTask(SettingsActivity settingsActivity, MaterialButton button, Object result, File file) {
        this.kind = 4;
        this.owner = settingsActivity;
        this.arg1 = button;
        this.arg2 = result;
        this.file = file;
    }

    /**
     * Stores the same fields as the other general constructor, but takes file and arg1 in a
     * different parameter order.
     */
    public FileTask(ActivityHost activityHost, File file, Comparable arg1, Object arg2, int kind) {
        this.kind = kind;
        this.owner = activityHost;
        this.file = file;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public FileTask(Object owner, Object arg1, File file, Object arg2, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg1 = arg1;
        this.file = file;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                GameLibraryActivity gameLibraryActivity = (GameLibraryActivity) this.owner;
                // This holds the keys of cover downloads in progress. The finally block removes
                // this task's key whether the download succeeded, failed or was skipped, so the
                // cover can be requested again.
                ConcurrentHashMap.KeySetView inFlight = gameLibraryActivity.coverDownloadsInFlight;
                String url = (String) this.arg1;
                String key = (String) this.arg2;
                HttpURLConnection connection = null;
                try {
                    File coversDir = new File(gameLibraryActivity.getFilesDir(), "downloaded_covers");
                    // If the covers folder can't be created, the task returns early. The finally
                    // block still runs, so the key is still removed.
                    if (!coversDir.exists() && !coversDir.mkdirs()) {
                        return;
                    }
                    // The temporary file always lives in the covers folder. Its name is the
                    // target's name plus ".tmp", so "abc.jpg" downloads to "abc.jpg.tmp".
                    File tempFile = new File(coversDir, file.getName() + ".tmp");
                    URLConnection urlConnection = new URL(url).openConnection();
                    // A non-HTTP connection gets no timeouts and no explicit connect. Its data is
                    // read through URL.openStream instead.
                    if (urlConnection instanceof HttpURLConnection) {
                        connection = (HttpURLConnection) urlConnection;
                    }
                    if (connection != null) {
                        // The connect timeout is 5000 ms and the read timeout is 10000 ms.
                        connection.setConnectTimeout(5000);
                    }
                    if (connection != null) {
                        connection.setReadTimeout(10000);
                    }
                    if (connection != null) {
                        connection.setInstanceFollowRedirects(true);
                    }
                    if (connection != null) {
                        connection.connect();
                    }
                    InputStream inputStream = connection != null ? connection.getInputStream() : null;
                    if (inputStream == null) {
                        inputStream = new URL(url).openStream();
                    }
                    // download into a temporary file first
                    try {
                        FileOutputStream outputStream = new FileOutputStream(tempFile);
                        try {
                            // If the copy fails, closeQuietly gets the output stream and the
                            // error, and the original error is rethrown. The outer catch does the
                            // same for the input stream.
                            AppUtils.copyStream(inputStream, outputStream);
                        } catch (Throwable copyError) {
                            AppUtils.closeQuietly(outputStream, copyError);
                            throw copyError;
                        }
                        outputStream.close();
                    } catch (Throwable writeError) {
                        AppUtils.closeQuietly(inputStream, writeError);
                        throw writeError;
                    }
                    inputStream.close();
                    // A zero-byte download is discarded, and any existing cover file is left as it
                    // was.
                    if (tempFile.length() <= 0) {
                        tempFile.delete();
                        return;
                    }
                    if (file.exists()) {
                        // The old target is deleted before renaming, because File.renameTo can
                        // fail when the destination already exists.
                        file.delete();
                    }
                    // copy the temporary file when it can't be renamed into place
                    if (!tempFile.renameTo(file)) {
                        FileInputStream tempInput = new FileInputStream(tempFile);
                        try {
                            FileOutputStream targetOutput = new FileOutputStream(file);
                            try {
                                AppUtils.copyStream(tempInput, targetOutput);
                            } catch (Throwable copyError) {
                                AppUtils.closeQuietly(targetOutput, copyError);
                                throw copyError;
                            }
                            targetOutput.close();
                        } catch (Throwable moveError) {
                            AppUtils.closeQuietly(tempInput, moveError);
                            throw moveError;
                        }
                        tempInput.close();
                        // The temporary file is removed only after the fallback copy has finished.
                        // A successful rename leaves no temporary file behind.
                        tempFile.delete();
                    }
                } catch (IOException ignored) {
                    // a failed download is skipped
                } finally {
                    // Only IOException is swallowed, which includes a malformed URL. Other
                    // throwables still pass through this cleanup and then propagate.
                    if (connection != null) {
                        connection.disconnect();
                    }
                    inFlight.remove(key);
                }
                return;
            }
            case 1: {
                Activity activity = (SaveManagerActivity) this.owner;
                Callback work = (Callback) this.arg1;
                Callback callback = (Callback) this.arg2;
                Object result;
                try {
                    // Any Throwable from the work is passed to ResultFailure as the result, so the callback
                    // always gets posted to the UI thread.
                    result = work.invoke(file);
                } catch (Throwable th) {
                    result = new ResultFailure(th);
                }
                // Posts the callback and the result or failure to the UI thread through UiTask,
                // using kind 3.
                activity.runOnUiThread(new UiTask(activity, callback, result, 3));
                return;
            }
            case 2: {
                Activity activity = (SettingsActivity) this.owner;
                Uri uri = (Uri) this.arg1;
                ProgressDialog progressDialog = (ProgressDialog) this.arg2;
                Object result;
                try {
                    // FileUtils.deleteRecursively runs on the destination both before the copy and again in kind 3 when
                    // the result is rejected.
                    FileUtils.deleteRecursively(file);
                    // Progress updates go to the same dialog that kind 3 later dismisses.
                    ProgressCallback progressCallback = new ProgressCallback(activity, 3, progressDialog);
                    // The folder is recreated after the wipe, so the copy always starts in an
                    // empty directory.
                    file.mkdirs();
                    String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
                    result = DocumentTreeCopier.copyTree(activity, uri, treeDocumentId, file, progressCallback, 0, 0);
                } catch (Throwable th) {
                    result = new ResultFailure(th);
                }
                // The follow-up is a kind-3 FileTask built with the dialog as owner, the result as
                // arg1 and the activity as arg2, matching the casts in case 3.
                activity.runOnUiThread(new FileTask(progressDialog, result, file, activity, 3));
                return;
            }
            case 3: {
                Dialog dialog = (ProgressDialog) this.owner;
                Serializable result = (Serializable) this.arg1;
                SettingsActivity settingsActivity = (SettingsActivity) this.arg2;
                // The dialog is dismissed first, so it closes on both success and failure.
                dialog.dismiss();
                if (!(result instanceof ResultFailure)) {
                    // A result that is not ResultFailure is taken as a Number count of copied items.
                    int count = ((Number) result).intValue();
                    // A copy counts as valid only if boot.id sits at the top of the folder.
                    // Without it, the copied folder is deleted even though the copy itself
                    // succeeded.
                    if (!new File(file, "boot.id").isFile()) {
                        FileUtils.deleteRecursively(file);
                        Toast.makeText(settingsActivity, R.string.chihiro_folder_invalid, Toast.LENGTH_LONG).show();
                    } else {
                        // Writes the ".unpacked" marker, then saves the folder as dvdPath and
                        // removes dvdUri. commit writes the preferences synchronously.
                        FileUtils.writeText(new File(file, ".unpacked"), "1");
                        settingsActivity.prefs().edit().putString("dvdPath", file.getAbsolutePath()).remove("dvdUri").commit();
                        Toast.makeText(settingsActivity,
                                settingsActivity.getString(R.string.chihiro_folder_ready, count), Toast.LENGTH_LONG).show();
                    }
                }
                Throwable error = ResultUtils.exceptionOrNull(result);
                if (error != null) {
                    // On failure, the partial copy is removed. If the throwable has no message,
                    // the toast shows "unknown error".
                    FileUtils.deleteRecursively(file);
                    String message = error.getMessage();
                    if (message == null) {
                        message = "unknown error";
                    }
                    Toast.makeText(settingsActivity, settingsActivity.getString(R.string.chihiro_folder_failed, message), Toast.LENGTH_LONG).show();
                }
                return;
            }
            default: {
                SettingsActivity settingsActivity = (SettingsActivity) this.owner;
                MaterialButton button = (MaterialButton) this.arg1;
                Object result = this.arg2;
                // The running flag is cleared before the button is updated, so the button shows
                // the idle state.
                settingsActivity.hddInitRunning = false;
                settingsActivity.updateHddButton(button);
                settingsActivity.refreshHddState();
                if (!(result instanceof ResultFailure)) {
                    Toast.makeText(settingsActivity, R.string.settings_hdd_init_success, Toast.LENGTH_SHORT).show();
                }
                Throwable error = ResultUtils.exceptionOrNull(result);
                if (error != null) {
                    String message = error.getMessage();
                    if (message == null) {
                        // If the error has no message, the toast shows the HDD file's absolute
                        // path instead.
                        message = file.getAbsolutePath();
                    }
                    Toast.makeText(settingsActivity, settingsActivity.getString(R.string.settings_hdd_init_failed, message), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
