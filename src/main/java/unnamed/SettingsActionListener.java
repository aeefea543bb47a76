/*
 * Handles the result of a picker or document request for SettingsActivity, with actionId choosing
 * the operation. The operations are: debug-log export, emulator-file import and export, Chihiro
 * file and game-folder imports, dashboard imports into the HDD folder, and picking the Insignia
 * setup source. For single-Uri actions a null result does nothing. Long work runs on a new Thread
 * with a task object. Before starting it, the import and export branches check the activity's
 * importRunning and exportRunning flags, set one, and call updateBusyState, so a new import or
 * export is refused while either is running.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.velvanor.x1box.R;
import com.velvanor.x1box.SettingsActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingsActionListener extends ResultCallback {
    public final int actionId;
    public final SettingsActivity settingsActivity;

    public SettingsActionListener(SettingsActivity activity, int actionId) {
        this.actionId = actionId;
        this.settingsActivity = activity;
    }

    @Override
    public final void onResult(Object result) {
        Uri uri;
        SettingsActivity activity = this.settingsActivity;
        int busy = 0;
        switch (this.actionId) {
            // Writes the debug log into the chosen document. If export throws, the stream is
            // closed quietly with that error attached and the error is rethrown. Otherwise the
            // stream is closed normally. Any Exception ends in a failure toast showing its
            // message, or "unknown error" when it has none.
            case 0: {
                uri = (Uri) result;
                if (uri == null) {
                    break;
                }
                try {
                    OutputStream stream = activity.getContentResolver().openOutputStream(uri, "w");
                    // openOutputStream can return null. Turning that into an IOException routes it
                    // to the same failure toast.
                    if (stream == null) {
                        throw new IOException("Could not open the selected export location.");
                    }
                    try {
                        DebugLog.export(activity, stream);
                    } catch (Throwable exception) {
                        AppUtils.closeQuietly(stream, exception);
                        throw exception;
                    }
                    stream.close();
                    Toast.makeText(activity, R.string.settings_export_debug_log_success, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    String message = e.getMessage();
                    Toast.makeText(activity, activity.getString(R.string.settings_export_debug_log_failed, message == null ? "unknown error" : message), Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Zip import of emulator files. Permission is taken before the zip check. A valid pick
            // made while another import or export is running is dropped without a message.
            case 1: {
                uri = (Uri) result;
                if (uri == null) {
                    break;
                }
                activity.takeUriPermission(uri);
                if (!activity.isZipUri(uri)) {
                    Toast.makeText(activity, R.string.settings_import_emulator_files_pick_zip_error, Toast.LENGTH_LONG).show();
                } else if (!activity.importRunning && !activity.exportRunning) {
                    activity.importRunning = true;
                    activity.updateBusyState();
                    Toast.makeText(activity, R.string.settings_import_emulator_files_working, Toast.LENGTH_SHORT).show();
                    new Thread(new UriTask(activity, uri, 1)).start();
                }
                break;
            }
            // Multi-file import. uris.getClass() fails fast on a null list, and an empty list does
            // nothing. Permissions are taken for every Uri, even when the busy check below then
            // drops the request.
            case 2: {
                List uris = (List) result;
                uris.getClass();
                if (uris.isEmpty()) {
                    break;
                }
                Iterator it = uris.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    activity.takeUriPermission((Uri) it.next());
                }
                if (activity.importRunning || activity.exportRunning) {
                    break;
                }
                activity.importRunning = true;
                activity.updateBusyState();
                Toast.makeText(activity, R.string.settings_import_emulator_files_working, Toast.LENGTH_SHORT).show();
                new Thread(new DeferredTask(activity, 8, uris)).start();
                break;
            }
            case 3: {
                uri = (Uri) result;
                if (uri != null) {
                    // busy becomes 1 when either flag is set. The export only starts when both
                    // flags are clear.
                    if (activity.importRunning) {
                        busy = 1;
                    }
                    if (busy == 0) {
                        if (activity.exportRunning) {
                            busy = 1;
                        }
                        if (busy == 0) {
                            List existingFiles = new ArrayList();
                            // Only names that resolve to an existing regular file are exported,
                            // each as a (name, file) pair. When none exist, a toast explains it
                            // and no flag is set.
                            for (String fileName : SettingsActivity.EMULATOR_FILES) {
                                File file = activity.resolveEmulatorFile(fileName);
                                if (file == null || !file.isFile()) {
                                    file = null;
                                }
                                Pair pair = file != null ? new Pair(fileName, file) : null;
                                if (pair != null) {
                                    existingFiles.add(pair);
                                }
                            }
                            if (existingFiles.isEmpty()) {
                                Toast.makeText(activity, R.string.settings_export_emulator_files_empty, Toast.LENGTH_LONG).show();
                            } else {
                                activity.exportRunning = true;
                                activity.updateBusyState();
                                Toast.makeText(activity, R.string.settings_export_emulator_files_working, Toast.LENGTH_SHORT).show();
                                new Thread(new UiTask(activity, uri, existingFiles, 4)).start();
                            }
                        }
                    }
                }
                break;
            }
            // Starts UriTask variant 0 directly, with no busy check and no flag change.
            case 4: {
                uri = (Uri) result;
                if (uri == null) {
                    break;
                }
                new Thread(new UriTask(activity, uri, 0)).start();
                break;
            }
            case 5: {
                uri = (Uri) result;
                if (uri != null) {
                    if (!ChihiroFiles.importMbrom(activity, uri)) {
                        Toast.makeText(activity, R.string.settings_chihiro_mbrom_invalid, Toast.LENGTH_LONG).show();
                    }
                    // Status is refreshed whether or not the import succeeded.
                    activity.refreshChihiroStatus();
                }
                break;
            }
            case 6: {
                uri = (Uri) result;
                if (uri != null) {
                    // The picked file is imported under the name chihiro_bios.bin. An invalid file
                    // shows a toast, and the status refresh follows in either case.
                    if (!ChihiroFiles.importFile(activity, uri, "chihiro_bios.bin", new MappingFunction(1))) {
                        Toast.makeText(activity, R.string.settings_chihiro_bios_invalid, Toast.LENGTH_LONG).show();
                    }
                    activity.refreshChihiroStatus();
                }
                break;
            }
            case 7: {
                uri = (Uri) result;
                if (uri != null) {
                    activity.takeUriPermission(uri);
                    // The tree's folder name names the game directory. When the folder has no
                    // name, "chihiro-game" is used.
                    String base = DocumentFolder.fromTreeUri(activity, uri).getName();
                    if (base == null) {
                        base = "chihiro-game";
                    }
                    File gameDir = ContextUtils.gameDirectory(base, activity);
                    ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setMessage(activity.getString(R.string.chihiro_copying));
                    // The dialog cannot be cancelled by the user. It is passed to the FileTask
                    // together with the target directory and the source tree.
                    dialog.setCancelable(false);
                    dialog.show();
                    new Thread(new FileTask(activity, gameDir, uri, dialog, 2)).start();
                }
                break;
            }
            // Dashboard import from a zip. The target is the app-internal hakux/hdd folder when
            // usesAppHdd is true, otherwise whatever findHddDirectory returns. A null target gives
            // the missing-HDD toast.
            case 8: {
                uri = (Uri) result;
                if (uri != null) {
                    activity.takeUriPermission(uri);
                    if (!activity.isZipUri(uri)) {
                        Toast.makeText(activity, R.string.settings_dashboard_import_pick_zip_error, Toast.LENGTH_LONG).show();
                    } else {
                        File hddDir = activity.usesAppHdd() ? new File(activity.getFilesDir(), "hakux/hdd") : activity.findHddDirectory();
                        if (hddDir == null) {
                            Toast.makeText(activity, R.string.settings_hdd_status_missing, Toast.LENGTH_LONG).show();
                        } else {
                            activity.stageDashboardImport(hddDir, new HddTask(activity, uri, 0));
                        }
                    }
                }
                break;
            }
            // Uses the same HDD lookup as the zip dashboard import, but skips the zip check and
            // uses HddTask variant 1.
            case 9: {
                uri = (Uri) result;
                if (uri != null) {
                    activity.takeUriPermission(uri);
                    File hddDir = activity.usesAppHdd() ? new File(activity.getFilesDir(), "hakux/hdd") : activity.findHddDirectory();
                    if (hddDir == null) {
                        Toast.makeText(activity, R.string.settings_hdd_status_missing, Toast.LENGTH_LONG).show();
                    } else {
                        activity.stageDashboardImport(hddDir, new HddTask(activity, uri, 1));
                    }
                }
                break;
            }
            // Every other actionId picks the Insignia setup source. The label falls back from the
            // display name, to the Uri's last path segment, to a localized unknown-source string.
            // The Uri and label are saved to preferences before the status refresh and the setup
            // start.
            default: {
                uri = (Uri) result;
                if (uri != null) {
                    activity.takeUriPermission(uri);
                    String sourceName = activity.getDisplayName(uri);
                    if (sourceName == null) {
                        sourceName = uri.getLastPathSegment();
                        if (sourceName == null) {
                            sourceName = activity.getString(R.string.settings_insignia_setup_source_unknown);
                            sourceName.getClass();
                        }
                    }
                    SharedPreferences pref = activity.prefs();
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    pref.edit().putString("setting_insignia_setup_assistant_uri", uri.toString()).putString("setting_insignia_setup_assistant_name", sourceName).apply();
                    activity.refreshStatus();
                    activity.startInsigniaSetup(uri);
                }
                break;
            }
        }
    }
}
