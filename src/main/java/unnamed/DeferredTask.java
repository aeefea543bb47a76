/*
 * Packs many small jobs into one Runnable: kind picks a branch in run, and target and argument are
 * cast to the types that branch expects. The branches run a task and then schedule the next one,
 * release a held button, copy process output to a log file, save a frame as a JPEG, and do work in
 * the background whose result is posted to an activity through runOnUiThread. Others fill a status
 * text view and set a view's minimum height. Several branches wrap any throwable in a
 * ResultFailure, so the UI follow-up still runs when the work fails.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvanor.x1box.ImportHelper;
import com.velvanor.x1box.R;
import com.velvanor.x1box.SettingsActivity;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.List;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Builds a kind-1 delayed release; the buttonBridge argument is not kept, because run calls
     * ButtonBridge.setButtonState statically.
     */
    public DeferredTask(final PendingRelease release, final ButtonBridge buttonBridge, final ButtonId button) {
        this.kind = 1;
        this.target = release;
        this.argument = button;
    }

    @Override
    public final void run() {
        // Kinds 0 to 10 each have their own branch, and any other value falls through to the
        // default view-sizing branch.
        switch (kind) {
            case 0: {
                final OrderedExecutor executor = (OrderedExecutor) target;
                final Runnable task = (Runnable) argument;
                try {
                    task.run();
                } finally {
                    // In a finally block, so the executor moves to its next task even when this
                    // task throws; the exception still propagates.
                    executor.scheduleNext();
                }
                return;
            }
            case 1: {
                final PendingRelease release = (PendingRelease) target;
                final ButtonId button = (ButtonId) argument;
                // releaseTask is cleared whether or not the button is still held, so this pending
                // release counts as consumed either way.
                release.releaseTask = null;
                // If the button was already released, nothing is sent and held stays false.
                if (release.held) {
                    release.held = false;
                    try {
                        // A failure here is logged, and also written to DebugLog when it is
                        // enabled, but never rethrown.
                        ButtonBridge.setButtonState(button, false);
                    } catch (Exception e) {
                        final String message = "Error on delayed button release: " + e.getMessage();
                        Log.e("ControllerBridge", message, e);
                        if (DebugLog.enabled) {
                            DebugLog.write("E", "ControllerBridge", message, e);
                        }
                    }
                }
                return;
            }
            case 2: {
                final Process process = (Process) target;
                final File logFile = (File) argument;
                // Appends every line the process prints to the log file; failures are ignored.
                try {
                    final InputStream inputStream = process.getInputStream();
                    final Charset charset = Charsets.UTF_8;
                    final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                    try {
                        final BufferedWriter writer = new BufferedWriter(
                                new OutputStreamWriter(new FileOutputStream(logFile, true), charset), 8192);
                        try {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                writer.append(line).append('\n');
                                // Flushing after each line keeps the file current while the
                                // process is still running.
                                writer.flush();
                            }
                        } catch (Throwable t) {
                            AppUtils.closeQuietly(writer, t);
                            throw t;
                        }
                        // The writer is closed before the reader, the reverse of the order they
                        // were opened in.
                        writer.close();
                    } catch (Throwable t) {
                        AppUtils.closeQuietly(reader, t);
                        throw t;
                    }
                    reader.close();
                } catch (Exception ignored) {
                }
                return;
            }
            case 3: {
                final HakuxCoreActivity activity = (HakuxCoreActivity) target;
                final Bitmap frame = (Bitmap) argument;
                // The same cache file name is used each time, so a new frame overwrites the last
                // one.
                final File file = new File(activity.getCacheDir(), "hakux_relaunch_frame.jpg");
                try {
                    final FileOutputStream stream = new FileOutputStream(file);
                    try {
                        // The frame is written as a JPEG at quality 92 out of 100.
                        frame.compress(Bitmap.CompressFormat.JPEG, 92, stream);
                    } catch (Throwable t) {
                        AppUtils.closeQuietly(stream, t);
                        throw t;
                    }
                    stream.close();
                } catch (Throwable ignored) {
                }
                // The follow-up is posted to the UI thread whether or not the save succeeded,
                // since save errors are swallowed above.
                activity.runOnUiThread(new PostedActivityTask(activity, 1));
                return;
            }
            case 4: {
                final Task task = (Task) target;
                final Callback callback = (Callback) argument;
                Object result;
                // Any throwable becomes a ResultFailure, so the callback always runs. It gets true
                // only when invoke did not throw.
                try {
                    result = task.invoke();
                } catch (Throwable e) {
                    result = new ResultFailure(e);
                }
                final Throwable error = ResultUtils.exceptionOrNull(result);
                if (error != null) {
                    // Only failures are logged; the callback below still gets false for them.
                    Log.e("x1box-hakux-sync", "sync failed", error);
                }
                callback.invoke(!(result instanceof ResultFailure));
                return;
            }
            case 5:
                ((AppUtils) target).onTypefaceLoaded(((Typeface) argument));
                return;
            case 6: {
                final SettingsActivity activity = (SettingsActivity) target;
                final AlertDialogCompat dialog = (AlertDialogCompat) argument;
                Object result;
                try {
                    result = HakuxUtils.discoverLanHosts();
                } catch (Throwable e) {
                    result = new ResultFailure(e);
                }
                // A failed discovery is shown as an empty host list, so the dialog task always
                // receives a List.
                final List hosts = (List) (result instanceof ResultFailure ? EmptyList.INSTANCE : result);
                activity.runOnUiThread(new UiTask(activity, dialog, hosts, 5));
                return;
            }
            case 7: {
                final SettingsActivity activity = (SettingsActivity) target;
                final InsigniaStatusSnapshot snapshot = (InsigniaStatusSnapshot) argument;
                // No update happens once the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    final TextView view = activity.tvInsigniaStatus;
                    if (view == null) {
                        // An unset status view is reported through throwUninitialized under the
                        // field's name instead of being skipped.
                        Assertions.throwUninitialized("tvInsigniaStatus");
                        throw null;
                    }
                    final DashboardStatus dashboard = snapshot.dashboardStatus;
                    String dashboardLine;
                    // Dashboard line priority: no local drive gives unavailable, then an error,
                    // then active, then any nonzero flags giving partial, and otherwise missing.
                    if (!snapshot.hasLocalHdd) {
                        dashboardLine = activity.getString(R.string.settings_insignia_status_dashboard_unavailable);
                    } else {
                        final String error = snapshot.dashboardError;
                        if (error != null) {
                            dashboardLine = activity.getString(R.string.settings_insignia_status_dashboard_error, error);
                        } else if (dashboard != null && dashboard.isActive()) {
                            dashboardLine = activity.getString(R.string.settings_insignia_status_dashboard_ready);
                        } else if (dashboard != null && dashboard.flags != 0) {
                            dashboardLine = activity.getString(R.string.settings_insignia_status_dashboard_partial);
                        } else {
                            dashboardLine = activity.getString(R.string.settings_insignia_status_dashboard_missing);
                        }
                    }
                    String eepromLine;
                    if (snapshot.hasEeprom) {
                        eepromLine = activity.getString(R.string.settings_insignia_status_eeprom_ready);
                    } else {
                        eepromLine = activity.getString(R.string.settings_insignia_status_eeprom_missing);
                    }
                    String source = snapshot.setupAssistantName;
                    String setupLine;
                    // Setup line: ready shows the source name, or an unknown-source label if it is
                    // null; not ready with a name gives inaccessible; no name gives missing.
                    if (snapshot.setupAssistantReady) {
                        if (source == null) {
                            source = activity.getString(R.string.settings_insignia_setup_source_unknown);
                        }
                        setupLine = activity.getString(R.string.settings_insignia_status_setup_selected, source);
                    } else if (source != null) {
                        setupLine = activity.getString(R.string.settings_insignia_status_setup_inaccessible, source);
                    } else {
                        setupLine = activity.getString(R.string.settings_insignia_status_setup_missing);
                    }
                    // Four lines joined with newlines: the DNS line, built with two fixed server
                    // addresses, then the dashboard, EEPROM and setup lines.
                    view.setText(CollectionOpsKt.joinToString(ListBuilderKt.asList(new String[]{activity.getString(R.string.settings_insignia_status_dns,
                            "46.101.64.175", "8.8.8.8"), dashboardLine, eepromLine, setupLine}), "\n", null, null, null, 62));
                }
                return;
            }
            case 8: {
                final SettingsActivity activity = (SettingsActivity) target;
                final List entries = (List) argument;
                Object result;
                try {
                    result = activity.importEmulatorFiles(entries);
                } catch (Throwable e) {
                    result = new ResultFailure(e);
                }
                // The value or ResultFailure from the import goes to a kind-2 ResultTask on the UI
                // thread.
                activity.runOnUiThread(new ResultTask(activity, result, 2));
                return;
            }
            case 9: {
                final SettingsActivity activity = (SettingsActivity) target;
                final Serializable result = (Serializable) argument;
                // The export flag is cleared and the busy state refreshed before either toast, so
                // the UI leaves its busy state even on failure.
                activity.exportRunning = false;
                activity.updateBusyState();
                // On success the toast shows how many items the list holds; for example, three
                // exported files give a count of 3.
                if (!(result instanceof ResultFailure)) {
                    Toast.makeText(activity,
                            activity.getString(R.string.settings_export_emulator_files_success,
                                    ((List) result).size()), Toast.LENGTH_LONG).show();
                }
                final Throwable error = ResultUtils.exceptionOrNull(result);
                if (error != null) {
                    String message = error.getMessage();
                    if (message == null) {
                        // A failure with no message falls back to the generic unknown-error
                        // string.
                        message = activity.getString(R.string.settings_import_emulator_files_unknown_error);
                    }
                    Toast.makeText(activity, activity.getString(R.string.settings_export_emulator_files_failed, message),
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 10: {
                final SettingsActivity activity = (SettingsActivity) target;
                final DashboardImport dashboardImport = (DashboardImport) argument;
                Object result;
                try {
                    // In folder mode the result is the Boolean returned by deleting tempFile.
                    // Otherwise it is Unit.INSTANCE.
                    if (dashboardImport.hakux) {
                        SettingsActivity.copyDirectory(dashboardImport.target, dashboardImport.source);
                        result = dashboardImport.tempFile.delete();
                    } else {
                        ImportHelper.importFiles(dashboardImport.source, dashboardImport.target, dashboardImport.tempFile);
                        result = Unit.INSTANCE;
                    }
                } catch (Throwable e) {
                    result = new ResultFailure(e);
                }
                // The folder-copy delete result, Unit or ResultFailure is handed to a kind-7
                // UiTask on the UI thread.
                activity.runOnUiThread(new UiTask(dashboardImport, activity, result, 7));
                return;
            }
            default: {
                final View container = (View) target;
                final View content = (View) argument;
                // Let the content fill most of the container's height.
                final int minHeight = (int) (container.getHeight() * 0.92F);
                // A container with zero height, as before layout, gives 0 and leaves the content's
                // minimum unchanged.
                if (minHeight > 0) {
                    content.setMinimumHeight(minHeight);
                }
                return;
            }
        }
    }

    /**
     * General constructor used for every kind; the caller must pass a target and argument matching
     * that kind's casts.
     */
    public DeferredTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
