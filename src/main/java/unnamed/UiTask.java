/*
 * Packs ten unrelated jobs into one Runnable: kinds 0 to 8, plus a default branch that serves kind
 * 9 and any other value. Each kind fixes how its three untyped arguments are cast, so mismatched
 * arguments fail with ClassCastException. Kinds 4 and 8 do their work and then post a follow-up
 * with runOnUiThread. Kind 8 schedules kind 9 of this same class, and kind 4 hands its outcome to
 * a DeferredTask. The other kinds update views, dialogs, toasts or callbacks directly, and Android
 * allows view changes only on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.MainActivity;
import com.velvanor.x1box.R;
import com.velvanor.x1box.SaveManagerActivity;
import com.velvanor.x1box.SettingsActivity;
import com.velvanor.x1box.SetupWizardActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public final class UiTask implements Runnable {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    public UiTask(Object arg0, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Starts font loading for EmojiCompat. It finds the font provider for the request's
            // context, gives the loader the executor, and starts loading with a LoaderCallback
            // wrapping the callback and executor.
            case 0: {
                HeadersBuilder fontRequest = (HeadersBuilder) this.arg0;
                Assertions callback = (Assertions) this.arg1;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.arg2;
                try {
                    Context context = (Context) fontRequest.context;
                    ProviderHolder holder = LazyUtils.getFontProvider(context);

                    // A missing provider becomes an exception, so it takes the same failure path
                    // as any error during setup or load.
                    if (holder == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    FontLoader loader = (FontLoader) holder.loader;
                    // The executor is stored under the loader state's lock, and this happens
                    // before load is called.
                    synchronized (((LoaderState) loader).lock) {
                        ((LoaderState) loader).executor = executor;
                    }
                    loader.load(new LoaderCallback(callback, executor));
                } catch (Throwable e) {
                    callback.onFailure(e);
                    executor.shutdown();
                }
                break;
            }

            // Finishes a game conversion. It clears the converting flag, hides the progress bar
            // and resets it to 0, and shows the loading status while the grid is rebound. It then
            // toasts the result, where a null error means success.
            case 1: {
                GameLibraryActivity activity = (GameLibraryActivity) this.arg0;
                String error = (String) this.arg1;
                String outputName = (String) this.arg2;

                activity.converting = false;

                View convertProgressBar = activity.convertProgressBar;
                // A null bar means the view field was never set. throwUninitialized reports the
                // field name, and throw null ensures the branch never falls through.
                if (convertProgressBar == null) {
                    Assertions.throwUninitialized("convertProgressBar");
                    throw null;
                }

                convertProgressBar.setVisibility(View.GONE);

                ProgressBar convertProgressBar2 = activity.convertProgressBar;
                if (convertProgressBar2 == null) {
                    Assertions.throwUninitialized("convertProgressBar");
                    throw null;
                }

                convertProgressBar2.setProgress(0);

                activity.setStatus(activity.getString(R.string.library_loading_games), false);
                activity.bindGames(activity.gameGrid);

                if (error == null) {
                    Toast.makeText(activity, activity.getString(R.string.library_convert_success, outputName), Toast.LENGTH_LONG).show();
                    // Only a successful conversion reloads the games. A failure just shows the
                    // error text.
                    activity.reloadGames();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.library_convert_failed, error), Toast.LENGTH_LONG).show();
                }
                break;
            }

            // Positions the poem text from the content width. Its left and top margins are derived
            // from a size that is 3.4% of the width.
            case 2: {
                ViewGroup content = (ViewGroup) this.arg0;
                MainActivity activity = (MainActivity) this.arg1;
                TextView poem = (TextView) this.arg2;

                int width = content.getWidth();

                // Before layout the width is 0, so the task returns without touching margins.
                if (width <= 0) {
                    return;
                }

                // Worked example: width 1000 gives size 34, center 20 + 34 = 54, rightTip 88 and
                // leftTip 20. At a density where 10dp is 20px, the left margin becomes 88 + 20 =
                // 108 and the top margin 20.
                float size = width * 0.034f;
                float center = (width * 0.02f) + size;
                float rightTip = center + size;
                float leftTip = center - size;

                Resources res = activity.getResources();
                int dp10 = ColorMath.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics()));

                int rightTipPx = ColorMath.round(rightTip) + dp10;
                int leftTipPx = ColorMath.round(leftTip);

                ViewGroup.LayoutParams params = poem.getLayoutParams();
                RelativeLayout.LayoutParams relativeParams;

                if (params instanceof RelativeLayout.LayoutParams) {
                    relativeParams = (RelativeLayout.LayoutParams) params;
                } else {
                    relativeParams = null;
                }

                // Margins are set only when the poem's parent uses RelativeLayout params. Any
                // other parent leaves the view unchanged.
                if (relativeParams != null) {
                    relativeParams.leftMargin = rightTipPx;
                    relativeParams.topMargin = leftTipPx;
                    poem.setLayoutParams(relativeParams);
                }
                break;
            }

            // Delivers a save manager result. Once the activity is destroyed it does nothing.
            // Otherwise it clears the busy state and passes the result, wrapped in ResultUtils, to
            // the callback.
            case 3: {
                SaveManagerActivity activity = (SaveManagerActivity) this.arg0;
                Callback callback = (Callback) this.arg1;
                Object result = this.arg2;

                if (!activity.isDestroyed()) {
                    activity.setBusy(false);
                    callback.invoke(new ResultUtils(result));
                }
                break;
            }

            // Kind 4 writes the emulator files into the chosen zip, then posts the outcome to the
            // UI thread. Any throwable becomes a ResultFailure, so an outcome is always posted.
            case 4: {
                SettingsActivity activity = (SettingsActivity) this.arg0;
                Uri exportUri = (Uri) this.arg1;
                ArrayList files = (ArrayList) this.arg2;

                Object result;
                try {
                    result = activity.exportEmulatorZip(exportUri, files);
                } catch (Throwable error) {
                    result = new ResultFailure(error);
                }

                activity.runOnUiThread(new DeferredTask(activity, 9, result));
                break;
            }

            // Shows LAN scan results only if the activity is neither finishing nor destroyed and
            // the progress dialog is still showing. Otherwise the results are dropped without any
            // message.
            case 5: {
                SettingsActivity activity = (SettingsActivity) this.arg0;
                AlertDialogCompat dialog = (AlertDialogCompat) this.arg1;
                List hosts = (List) this.arg2;

                if (!activity.isFinishing() && !activity.isDestroyed() && dialog.isShowing()) {
                    dialog.dismiss();
                    if (hosts.isEmpty()) {
                        // Show a no devices found dialog
                        DialogBuilder dialogBuilder = new DialogBuilder(activity, 0);

                        dialogBuilder.setTitle(R.string.settings_lan_find_title);
                        dialogBuilder.setMessage(R.string.settings_lan_find_none);

                        dialogBuilder.setPositiveButton(android.R.string.ok, null);
                        dialogBuilder.show();
                    } else {
                        // Found some devices, inflate a string from the results
                        ArrayList labels = new ArrayList(
                                CollectionUtils.collectionSizeOrDefault(hosts));
                        Iterator iterator = hosts.iterator();
                        while (iterator.hasNext()) {
                            ConnectionItem dashboardServer = (ConnectionItem) iterator.next();
                            // getQuantityString uses count both to pick the plural form and as the
                            // formatted number.
                            String consoleCount = activity.getResources().getQuantityString(
                                    R.plurals.settings_lan_find_consoles, dashboardServer.count,
                                    dashboardServer.count);
                            consoleCount.getClass();
                            // Name and host are joined with a middle dot, with blank parts
                            // skipped. For example, a blank name and host "box" give "box". When
                            // both are blank, the address is shown instead.
                            Iterable parts = ListBuilderKt.listOf(new String[]{dashboardServer.name, dashboardServer.host});
                            ArrayList nonBlankParts = new ArrayList();

                            for (Object part : parts) {
                                if (!StringUtils.isBlank((String) part)) {
                                    nonBlankParts.add(part);
                                }
                            }
                            String name = CollectionOpsKt.joinToString(nonBlankParts, " · ", null, null, null,
                                    62);
                            if (StringUtils.isBlank(name)) {
                                name = dashboardServer.address;
                            }
                            labels.add(activity.getString(R.string.settings_lan_find_entry, name, consoleCount, dashboardServer.describe()));
                        }
                        DialogBuilder resultsDialog = new DialogBuilder(activity, 0);

                        resultsDialog.setTitle(R.string.settings_lan_find_title);
                        // Labels are built in the same order as hosts, and the click listener
                        // receives the same hosts list.
                        CharSequence[] items = (CharSequence[]) labels.toArray(new String[0]);
                        SettingsDialogClickListener clickListener = new SettingsDialogClickListener(activity, hosts);
                        DialogParams alertParams = resultsDialog.params;
                        alertParams.items = items;
                        alertParams.onClick = clickListener;
                        resultsDialog.setNegativeButton(android.R.string.cancel, null);
                        resultsDialog.show();
                    }
                }
                break;
            }

            // Handles the outcome of preparing a dashboard import, which is either a
            // DashboardImport or a ResultFailure. Success shows a confirmation dialog with import
            // and cancel buttons. Failure deletes the directory in dialogHolder, clears
            // importRunning, re-enables the import button and toasts the error.
            case 6: {
                Object importResult = this.arg0;
                SettingsActivity activity = (SettingsActivity) this.arg1;
                DialogHolder dialogHolder = (DialogHolder) this.arg2;

                // Any outcome that is not a ResultFailure is the DashboardImport itself.
                if (!(importResult instanceof ResultFailure)) {
                    DashboardImport result = (DashboardImport) importResult;

                    DialogBuilder dialogBuilder = new DialogBuilder(activity, R.style.ThemeOverlay_Xemu_RoundedDialog);
                    DialogParams alertParams = dialogBuilder.params;

                    dialogBuilder.setTitle(R.string.settings_dashboard_import_title);
                    StringBuilder sb = new StringBuilder();

                    // check for hakux dashboard
                    if (result.hakux) {
                        sb.append(activity.getString(R.string.settings_dashboard_import_message_hakux, result.displayName));
                    } else {
                        sb.append(activity.getString(R.string.settings_dashboard_import_message, result.displayName, result.target.getAbsolutePath()));
                    }

                    // The warning is appended after a blank line only when it contains non-blank
                    // text.
                    if (result.warning != null && !StringUtils.isBlank(result.warning)) {
                        sb.append("\n\n");
                        sb.append(result.warning);
                    }
                    alertParams.message = sb.toString();
                    dialogBuilder.setPositiveButton(R.string.settings_dashboard_import_action, new ImportDialogClickListener(activity, result));
                    dialogBuilder.setNegativeButton(android.R.string.cancel, new ImportDialogClickListener(result, activity));
                    // The dismiss listener is set as well as both buttons, so closing the dialog
                    // without pressing a button also reaches handling code.
                    alertParams.onDismissListener = new DscpImporter(result, activity);
                    dialogBuilder.show();
                }
                Throwable throwable = ResultUtils.exceptionOrNull(importResult);
                if (throwable != null) {
                    // The directory in dialogHolder may be null, for example when the failure came
                    // before anything was extracted, and then nothing is deleted.
                    File parent = (File) dialogHolder.value;
                    if (parent != null) {
                        FileUtils.deleteRecursively(parent);
                    }
                    // Clearing the flag and re-enabling the button lets the user start another
                    // import.
                    activity.importRunning = false;

                    View btnImportDashboard = activity.btnImportDashboard;
                    if (btnImportDashboard == null) {
                        Assertions.throwUninitialized("btnImportDashboard");
                        throw null;
                    }

                    btnImportDashboard.setEnabled(true);
                    String message = throwable.getMessage();
                    // A failure without a message falls back to a generic string resource.
                    if (message == null) {
                        message = activity.getString(R.string.settings_dashboard_import_empty);
                        message.getClass();
                    }
                    Toast.makeText(activity, activity.getString(R.string.settings_dashboard_import_failed, message), Toast.LENGTH_LONG).show();
                }
                break;
            }

            // Finishes a dashboard import. Whatever the outcome, it deletes the temp file, clears
            // importRunning, re-enables the button and refreshes status. Only then does it toast
            // success or failure.
            case 7: {
                DashboardImport result = (DashboardImport) this.arg0;
                SettingsActivity activity = (SettingsActivity) this.arg1;
                Object importResult = this.arg2;

                FileUtils.deleteRecursively(result.tempFile);
                activity.importRunning = false;
                View btnImportDashboard = activity.btnImportDashboard;
                if (btnImportDashboard == null) {
                    Assertions.throwUninitialized("btnImportDashboard");
                    throw null;
                }
                btnImportDashboard.setEnabled(true);
                activity.refreshStatus();

                if (!(importResult instanceof ResultFailure)) {
                    if (result.hakux) {
                        Toast.makeText(activity, R.string.settings_dashboard_import_success_hakux, Toast.LENGTH_LONG).show();
                    } else {
                        // On success for a non-hakux import, one of three messages is chosen.
                        // withAlias comes first; otherwise a missing retail boot picks the
                        // without-retail-boot text; otherwise the plain success text is used. Each
                        // message is given the target path.
                        Toast.makeText(activity, activity.getString(result.withAlias ? R.string.settings_dashboard_import_success_with_alias : (!result.hasRetailBoot ? R.string.settings_dashboard_import_success_without_retail_boot : R.string.settings_dashboard_import_success), result.target.getAbsolutePath()), Toast.LENGTH_LONG).show();
                    }
                }

                Throwable throwable = ResultUtils.exceptionOrNull(importResult);
                if (throwable != null) {
                    String message = throwable.getMessage();
                    // A failure without a message shows the root file's path instead.
                    if (message == null) {
                        message = result.rootFile.getAbsolutePath();
                    }
                    Toast.makeText(activity, activity.getString(R.string.settings_dashboard_import_failed, message), Toast.LENGTH_LONG).show();
                }
                break;
            }

            // Copies the chosen URI into the app as hdd.img. It then posts kind 9 of this class to
            // the UI thread, carrying the returned path and the dispatcher.
            case 8: {
                SetupWizardActivity activity = (SetupWizardActivity) this.arg0;
                Uri uri = (Uri) this.arg1;
                ActionDispatcher dispatcher = (ActionDispatcher) this.arg2;

                String absolutePath = activity.importFile(uri, "hdd.img");

                activity.runOnUiThread(new UiTask(activity, dispatcher, absolutePath, 9));
                break;
            }

            // Kind 9, and any unlisted kind, clears the copying flag and passes the string
            // argument to the dispatcher. From kind 8, that string is the imported file's path.
            default: {
                SetupWizardActivity activity = (SetupWizardActivity) this.arg0;
                ActionDispatcher dispatcher = (ActionDispatcher) this.arg1;
                String message = (String) this.arg2;

                activity.copying = false;

                dispatcher.invoke(message);
                break;
            }
        }
    }
}
