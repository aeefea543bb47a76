package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.R;
import com.velvanor.x1box.SettingsActivity;
import com.velvanor.x1box.XboxLiveDns;
import com.velvanor.x1box.XisoConverterNative;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// Kind 0 converts a library game to an XISO image; any other kind reads the dashboard status.
public final class XisoConvertTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final String name;
    public final boolean flag;
    public final Object third;

    /**
     * Fields are untyped and their meaning depends on kind. For kind 0, first is the
     * GameLibraryActivity, second the GameEntry, third the ConvertProgress, name the output file
     * name, and flag allows overwriting. For any other kind, first is the dashboard ISO and may be
     * null, second must be non-null, and third is a SettingsActivity.
     */
    public XisoConvertTask(Object first, Object second, String name, boolean flag, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.name = name;
        this.flag = flag;
        this.third = third;
    }

    @Override
    public final void run() {
        // Both branches hand their result to the UI thread with runOnUiThread, so the work itself
        // can run on a background thread.
        switch (this.kind) {
            case 0: {
                GameLibraryActivity gameLibraryActivity = (GameLibraryActivity) this.first;
                GameEntry game = (GameEntry) this.second;
                ConvertProgress convertProgress = (ConvertProgress) this.third;
                String convertFileName = this.name;
                Uri libraryFolder = gameLibraryActivity.libraryFolderUri;
                // This stays null only when every step succeeds; each failure path sets a message
                // instead.
                String error = null;
                if (libraryFolder == null) {
                    error = gameLibraryActivity.getString(R.string.library_no_folder);
                } else {
                    DocumentFolder outputFolder = GameLibraryActivity.resolveFolder(
                            DocumentFolder.fromTreeUri(gameLibraryActivity, libraryFolder), game.folderPath);
                    if (outputFolder == null) {
                        error = gameLibraryActivity.getString(R.string.library_convert_resolve_failed);
                    } else {
                        DocumentFolder existingOutput = outputFolder.findFile(convertFileName);
                        // An existing file with the same name blocks the run unless flag is set.
                        // When it is set, the old file is deleted first so the new document can
                        // take the exact name.
                        if (existingOutput != null && !this.flag) {
                            error = gameLibraryActivity.getString(R.string.library_convert_overwrite_message, convertFileName);
                        } else if (existingOutput != null && !existingOutput.delete()) {
                            error = gameLibraryActivity.getString(R.string.library_convert_create_output_failed);
                        } else {
                            Context context = outputFolder.context;
                            Uri createdUri = null;
                            try {
                                // Any exception from createDocument is treated like a null result,
                                // which is reported as an output creation failure.
                                createdUri = DocumentsContract.createDocument(context.getContentResolver(),
                                        outputFolder.uri, "application/octet-stream", convertFileName);
                            } catch (Exception ignored) {
                            }
                            DocumentFolder outputDoc = createdUri != null ? new DocumentFolder(context, createdUri) : null;
                            if (outputDoc == null) {
                                error = gameLibraryActivity.getString(R.string.library_convert_create_output_failed);
                            } else {
                                // getExternalFilesDir returns null when shared storage is
                                // unavailable, so the internal files directory is used instead.
                                File externalFilesDir = gameLibraryActivity.getExternalFilesDir(null);
                                File workDir = new File(externalFilesDir == null
                                        ? gameLibraryActivity.getFilesDir() : externalFilesDir, "xiso-convert");
                                if (!workDir.exists() && !workDir.mkdirs()) {
                                    // Removes the just-created empty document so no zero-length
                                    // file is left in the library.
                                    outputDoc.delete();
                                    error = gameLibraryActivity.getString(R.string.library_convert_create_output_failed);
                                } else {
                                    // One timestamp pairs the input and output temp names. Runs
                                    // started in different milliseconds get distinct files.
                                    long timestamp = System.currentTimeMillis();
                                    File tempIn = new File(workDir, "input-" + timestamp + ".iso");
                                    File tempOut = new File(workDir, "output-" + timestamp + ".xiso.iso");
                                    // The output document is removed unless the whole conversion succeeds.
                                    boolean keepOutput = false;
                                    try {
                                        Uri source = game.uri;
                                        long size = game.size;
                                        ProgressCallback copyCallback = new ProgressCallback(convertProgress, 0);
                                        boolean inputCopied;
                                        try {
                                            InputStream input = gameLibraryActivity.getContentResolver().openInputStream(source);
                                            if (input == null) {
                                                inputCopied = false;
                                            } else {
                                                try {
                                                    FileOutputStream output = new FileOutputStream(tempIn);
                                                    try {
                                                        GameLibraryActivity.copyStream(input, output, size, copyCallback);
                                                    } catch (Throwable t) {
                                                        AppUtils.closeQuietly(output, t);
                                                        throw t;
                                                    }
                                                    output.close();
                                                } catch (Throwable t) {
                                                    AppUtils.closeQuietly(input, t);
                                                    throw t;
                                                }
                                                input.close();
                                                inputCopied = true;
                                            }
                                        } catch (IOException e) {
                                            inputCopied = false;
                                        }
                                        if (!inputCopied) {
                                            error = gameLibraryActivity.getString(R.string.library_convert_copy_input_failed);
                                        } else {
                                            // Progress marks are 40 after the input copy, 90 after
                                            // native conversion, and 100 once the result is in the
                                            // document.
                                            convertProgress.setProgress(40);
                                            ConvertSettings convertSettings = new ConvertSettings(convertProgress);
                                            // A null or blank result means success. Any other text
                                            // is the error shown to the user.
                                            String result = XisoConverterNative.convertIsoToXiso(tempIn.getAbsolutePath(),
                                                    tempOut.getAbsolutePath(), convertSettings);
                                            // Frees the input copy before the output is copied
                                            // back, so both full images sit on disk together only
                                            // during conversion.
                                            tempIn.delete();
                                            if (result == null || StringUtils.isBlank(result)) {
                                                convertProgress.setProgress(90);
                                                // A missing or zero-length output counts as failure
                                                // even when the native call reported success.
                                                if (tempOut.exists() && tempOut.length() > 0L) {
                                                    if (!gameLibraryActivity.copyFileToDocument(tempOut, outputDoc.getUri(),
                                                            new ProgressCallback(convertProgress, 1))) {
                                                        error = gameLibraryActivity.getString(R.string.library_convert_copy_output_failed);
                                                    } else {
                                                        convertProgress.setProgress(100);
                                                        keepOutput = true;
                                                    }
                                                } else {
                                                    error = "Converted image was empty";
                                                }
                                            } else {
                                                error = result;
                                            }
                                        }
                                    } finally {
                                        // The output document is removed on any failure. Both temp
                                        // files are removed in every case, and deleting an already
                                        // deleted file is harmless.
                                        if (!keepOutput) {
                                            outputDoc.delete();
                                        }
                                        tempIn.delete();
                                        tempOut.delete();
                                    }
                                }
                            }
                        }
                    }
                }
                gameLibraryActivity.runOnUiThread(new UiTask(gameLibraryActivity, error, convertFileName, 1));
                return;
            }

            default: {
                File dashboardIso = (File) this.first;
                File dashboardDetected = (File) this.second;
                Activity settingsActivity = (SettingsActivity) this.third;
                DashboardStatus status;
                String errorMessage;
                // With no dashboard ISO there is nothing to capture, so status and error both stay
                // null.
                if (dashboardIso != null) {
                    try {
                        status = XboxLiveDns.readStatus(dashboardIso);
                        errorMessage = null;
                    } catch (Exception e) {
                        String message = e.getMessage();
                        // An exception without a message is reported by its simple class name, so
                        // a failure never yields a null error text.
                        errorMessage = message == null ? e.getClass().getSimpleName() : message;
                        status = null;
                    }
                } else {
                    status = null;
                    errorMessage = null;
                }
                InsigniaStatusSnapshot snapshot = new InsigniaStatusSnapshot(dashboardIso != null,
                        dashboardDetected.isFile(), status, errorMessage, this.name, this.flag);
                settingsActivity.runOnUiThread(new DeferredTask(settingsActivity, 7, snapshot));
                return;
            }
        }
    }
}
