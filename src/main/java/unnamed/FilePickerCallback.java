/*
 * Handles the result of a file or folder picker opened by the setup wizard. The constructor's
 * index chooses the kind of pick: 0 is a disk image, 1 is a games folder, 2 is an MCPX file, and
 * any other value is a flash file. Every branch does nothing when the result is null. File picks
 * are checked against the wizard's set of accepted types first, and a mismatch only shows an
 * error. Accepted disk images and folders are stored on the wizard and in its preferences, while
 * MCPX and flash files are passed to importFile.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velvanor.x1box.SetupWizardActivity;

import java.util.Set;

public final class FilePickerCallback extends ResultCallback {
    public final int index;

    public final SetupWizardActivity activity;

    public FilePickerCallback(SetupWizardActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        SetupWizardActivity wizard = this.activity;
        switch (this.index) {
            case 0: {
                Set hddTypes = wizard.hddTypes;
                Uri uri = (Uri) result;
                if (uri != null) {
                    // A rejected type ends here, so nothing is stored and no copy starts.
                    if (!wizard.isAcceptedType(uri, hddTypes)) {
                        wizard.showTypeError(hddTypes);
                    } else {
                        try {
                            // Requests persistable read and write permission; if it cannot be
                            // persisted the URI is still stored.
                            wizard.getContentResolver().takePersistableUriPermission(uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } catch (SecurityException unused) {
                        }
                        // The URI is kept both on the wizard and as a string under the "hddUri"
                        // preference key, and apply() writes that preference asynchronously.
                        wizard.hddUri = uri;
                        wizard.prefs().edit().putString("hddUri", uri.toString()).apply();
                        ActionDispatcher actionDispatcher = new ActionDispatcher(12, wizard);
                        // The copying flag stops a second copy thread from starting while one is
                        // running. If a copy is already under way, the new URI is still saved but
                        // is not copied.
                        if (!wizard.copying) {
                            wizard.copying = true;
                            wizard.refreshUi();
                            Toast.makeText(wizard, "Copying file...", Toast.LENGTH_SHORT).show();
                            // The copy runs on a new thread so it stays off the UI thread, and the
                            // dispatcher built above is passed into that task.
                            new Thread(new UiTask(wizard, uri, actionDispatcher, 8)).start();
                        }
                    }
                }
                return;
            }
            case 1: {
                Uri uri = (Uri) result;
                if (uri != null) {
                    // This is the same persistable-permission request as the disk image branch. A
                    // SecurityException is ignored and the folder URI is kept anyway.
                    try {
                        wizard.getContentResolver().takePersistableUriPermission(uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } catch (SecurityException unused) {
                    }
                    wizard.gamesFolderUri = uri;
                    wizard.prefs().edit().putString("gamesFolderUri", uri.toString()).apply();
                    // updateGamesFolder runs after the new URI is assigned, so it works from the
                    // newly chosen folder.
                    wizard.updateGamesFolder();
                    wizard.refreshUi();
                }
                return;
            }
            case 2: {
                Set mcpxTypes = wizard.mcpxTypes;
                Uri uri = (Uri) result;
                if (uri != null) {
                    if (!wizard.isAcceptedType(uri, mcpxTypes)) {
                        wizard.showTypeError(mcpxTypes);
                    } else {
                        // The file is imported under the name mcpx.bin, with
                        // validateSelectedMcpxFile bound as the check. A UriPickCallback holding
                        // the picked URI is passed as the last argument.
                        wizard.importFile(uri, "mcpx.bin", new BoundMethodReference(1, wizard, SetupWizardActivity.class, "validateSelectedMcpxFile", "validateSelectedMcpxFile(Lcom/sampledev/x1box/SetupWizardActivity$FileFingerprint;)Ljava/lang/String;", 0, 0, 12), new UriPickCallback(wizard, uri, 0));
                    }
                }
                return;
            }
            // Any index other than 0, 1 or 2 lands here. It follows the MCPX branch but uses
            // flash.bin and validateSelectedFlashFile.
            default: {
                Set flashTypes = wizard.flashTypes;
                Uri uri = (Uri) result;
                if (uri != null) {
                    if (!wizard.isAcceptedType(uri, flashTypes)) {
                        wizard.showTypeError(flashTypes);
                    } else {
                        wizard.importFile(uri, "flash.bin", new BoundMethodReference(1, wizard, SetupWizardActivity.class, "validateSelectedFlashFile", "validateSelectedFlashFile(Lcom/sampledev/x1box/SetupWizardActivity$FileFingerprint;)Ljava/lang/String;", 0, 0, 11), new UriPickCallback(wizard, uri, 1));
                    }
                }
                return;
            }
        }
    }
}
