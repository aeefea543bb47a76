/*
 * Handles clicks on the settings screen's buttons and picks the behaviour by the action code given
 * at construction, so one class serves every button. Each branch works on the SettingsActivity
 * passed in. Some branches open a link or another activity, and some start an activity-result
 * launcher. Some show a confirmation dialog whose button hands a second action code to
 * SettingsClickListener or DialogClickListener, and a few start background threads. Busy flags on
 * the activity make clicks return early while a long task runs.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.velvanor.x1box.GpuDriverHelper;
import com.velvanor.x1box.HddDnsApplyTask;
import com.velvanor.x1box.R;
import com.velvanor.x1box.SaveManagerActivity;
import com.velvanor.x1box.SettingsActivity;
import com.velvanor.x1box.SetupWizardActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SettingsViewClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 21 each have their own case; any other value runs the MAC randomizing branch
     * under default.
     */
    public final int action;
    public final SettingsActivity activity;

    public SettingsViewClickListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final SettingsActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.openUrl("https://insignia.live/");
                return;
            case 1:
                // Ignores the click while preparation, HDD initialization or EEPROM work is
                // already running, so the preparation is not started twice or alongside them.
                if (activity.isPreparingInsignia || activity.hddInitRunning || activity.isEepromBusy) {
                    return;
                }
                // When isHakuxSelected is true, the preparation checks neither the HDD file nor
                // the EEPROM file below.
                if (activity.isHakuxSelected()) {
                    activity.prepareInsigniaForHakux();
                    activity.showInsigniaSection();
                    // prepareInsigniaForHakux returns before the section is shown and the toast
                    // appears.
                    Toast.makeText(activity, R.string.settings_insignia_prepare_hakux, Toast.LENGTH_LONG).show();
                } else {
                    final File hddFile = activity.insigniaHddFile();
                    if (hddFile == null) {
                        // Without an HDD file, the section is shown with a toast and nothing else
                        // changes.
                        Toast.makeText(activity, R.string.settings_insignia_prepare_no_hdd, Toast.LENGTH_LONG).show();
                        activity.showInsigniaSection();
                    } else {
                        final File eepromFile = activity.eepromFile();
                        if (eepromFile.isFile()) {
                            // Networking is switched on both in the visible switch and in the
                            // saved setting before the work starts.
                            activity.switchNetworkEnable.setChecked(true);
                            activity.prefs().edit().putBoolean("setting_network_enable", true).apply();
                            // The busy flag is set before the thread starts, so a second click in
                            // the meantime returns at the guard above.
                            activity.isPreparingInsignia = true;
                            Toast.makeText(activity, R.string.settings_insignia_prepare_working, Toast.LENGTH_SHORT).show();
                            new Thread(new HddDnsApplyTask(activity, hddFile, eepromFile)).start();
                        } else {
                            Toast.makeText(activity, R.string.settings_insignia_prepare_no_eeprom, Toast.LENGTH_LONG).show();
                            activity.showInsigniaSection();
                        }
                    }
                }
                return;
            case 2:
                // A previously picked assistant file is reused only if its stored URI string is
                // present and isUriAccessible accepts it.
                String assistantUriString = activity.prefs().getString("setting_insignia_setup_assistant_uri", null);
                final Uri assistantUri = assistantUriString != null ? Uri.parse(assistantUriString) : null;
                if (assistantUri != null && activity.isUriAccessible(assistantUri)) {
                    String sourceName = activity.prefs().getString("setting_insignia_setup_assistant_name", null);
                    // The message uses the saved source name, or a stock unknown-source string if
                    // no name was saved.
                    if (sourceName == null) {
                        sourceName = activity.getString(R.string.settings_insignia_setup_source_unknown);
                    }
                    DialogBuilder registerDialog = new DialogBuilder(activity, 0);
                    registerDialog.setTitle(R.string.settings_insignia_register_title);
                    registerDialog.params.message = activity.getString(R.string.settings_insignia_register_message, sourceName);
                    // Confirming passes the URI to DialogClickListener with code 8; the neutral
                    // button hands code 3 to SettingsClickListener.
                    registerDialog.setPositiveButton(R.string.settings_insignia_register_boot_action, new DialogClickListener(activity, 8, assistantUri));
                    registerDialog.setNeutralButton(R.string.settings_insignia_register_choose_new, new SettingsClickListener(activity, 3));
                    registerDialog.setNegativeButton(android.R.string.cancel, null);
                    registerDialog.show();
                } else {
                    // A URI that is stored but no longer accessible is dropped from the settings
                    // along with its name, so the next click goes straight to the picker.
                    if (assistantUri != null) {
                        activity.prefs().edit().remove("setting_insignia_setup_assistant_uri").remove("setting_insignia_setup_assistant_name").apply();
                    }
                    activity.showInsigniaSection();
                    Toast.makeText(activity, R.string.settings_insignia_register_pick_prompt, Toast.LENGTH_SHORT).show();
                    activity.insigniaAssistantPickerLauncher.launch(new String[]{"*/*"});
                }
                return;
            case 3:
                // Codes 3 and 4 behave alike here.
                activity.refreshStatus();
                return;
            case 4:
                activity.refreshStatus();
                return;
            case 5:
                // Opens SaveManagerActivity without finishing this screen.
                activity.startActivity(new Intent(activity, SaveManagerActivity.class));
                return;
            case 6:
                DialogBuilder clearCacheDialog = new DialogBuilder(activity, R.style.ThemeOverlay_Xemu_RoundedDialog);
                clearCacheDialog.setTitle(R.string.settings_clear_cache_title);
                clearCacheDialog.setMessage(R.string.settings_clear_cache_message);
                // This click clears nothing itself; the positive button hands code 4 to
                // SettingsClickListener.
                clearCacheDialog.setPositiveButton(R.string.settings_clear_cache_action, new SettingsClickListener(activity, 4));
                clearCacheDialog.setNegativeButton(android.R.string.cancel, null);
                clearCacheDialog.show();
                return;
            case 7:
                DialogBuilder resetAllDialog = new DialogBuilder(activity, R.style.ThemeOverlay_Xemu_RoundedDialog);
                resetAllDialog.setTitle(R.string.settings_reset_all_title);
                resetAllDialog.setMessage(R.string.settings_reset_all_message);
                // Confirming hands code 2 to SettingsClickListener.
                resetAllDialog.setPositiveButton(R.string.settings_reset_all_action, new SettingsClickListener(activity, 2));
                resetAllDialog.setNegativeButton(android.R.string.cancel, null);
                resetAllDialog.show();
                return;
            case 8:
                // Export is offered only when DebugLog.hasLog finds a log.
                if (!DebugLog.hasLog(activity)) {
                    Toast.makeText(activity, R.string.settings_export_debug_log_empty, Toast.LENGTH_LONG).show();
                    return;
                }
                // The name is stamped with year, month and day, a hyphen, then hours, minutes and
                // seconds; Locale.US keeps the digits ASCII under any device locale.
                activity.debugLogExportLauncher.launch("x1box-debug-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log");
                return;
            case 9:
                if (!DebugLog.hasLog(activity)) {
                    Toast.makeText(activity, R.string.settings_clear_debug_log_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The enabled state is read before clearing, so logging is restarted only when it
                // was on beforehand.
                boolean wasEnabled = DebugLog.enabled;
                DebugLog.clear(activity);
                if (wasEnabled) {
                    DebugLog.start(activity.getApplicationContext());
                }
                Toast.makeText(activity, R.string.settings_clear_debug_log_success, Toast.LENGTH_SHORT).show();
                return;
            case 10:
                // Import accepts zip archives and generic binary files.
                activity.importFilesLauncher.launch(new String[]{"application/zip", "application/octet-stream"});
                return;
            case 11:
                // Import and export share one guard, so neither starts while the other runs.
                if (activity.importRunning || activity.exportRunning) {
                    return;
                }
                DialogBuilder importDialog = new DialogBuilder(activity, R.style.ThemeOverlay_Xemu_RoundedDialog);
                importDialog.setTitle(R.string.settings_import_emulator_files_action);
                importDialog.setMessage(R.string.settings_import_emulator_files_message);
                importDialog.setPositiveButton(R.string.settings_import_emulator_files_continue, new SettingsClickListener(activity, 1));
                importDialog.setNegativeButton(android.R.string.cancel, null);
                importDialog.show();
                return;
            case 12:
                if (activity.importRunning || activity.exportRunning) {
                    return;
                }
                List<String> fileNames = SettingsActivity.EMULATOR_FILES;
                // The export launcher starts at the first listed name that resolves to an existing
                // regular file; an empty list, or no such file, shows the empty toast instead.
                if (fileNames == null || !fileNames.isEmpty()) {
                    Iterator<String> iterator = fileNames.iterator();
                    while (iterator.hasNext()) {
                        File emulatorFile = activity.resolveEmulatorFile(iterator.next());
                        if (emulatorFile != null && emulatorFile.isFile()) {
                            // Named like the debug log export, but with a files prefix and a .zip
                            // ending.
                            activity.filesExportLauncher.launch("x1box-files-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".zip");
                            return;
                        }
                    }
                }
                Toast.makeText(activity, R.string.settings_export_emulator_files_empty, Toast.LENGTH_LONG).show();
                return;
            case 13:
                activity.openBinaryLauncher.launch(new String[]{"application/octet-stream", "*/*"});
                return;
            case 14:
                activity.openRawFileLauncher.launch(new String[]{"application/octet-stream", "*/*"});
                return;
            case 15:
                activity.openTreeLauncher.launch(null);
                return;
            case 16:
                List<DriverMetadata> drivers = GpuDriverHelper.getAvailableDrivers();
                // With no drivers, only a toast is shown.
                if (drivers.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.settings_gpu_driver_none_available), Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<String> labels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(drivers));
                // Labels are built in the same order as drivers, so a clicked row index matches
                // its driver in the list given to SettingsDialogClickListener.
                for (DriverMetadata driver : drivers) {
                    StringBuilder sb = new StringBuilder();
                    String name = driver.name;
                    String author = driver.author;
                    String description = driver.description;
                    // A missing name shows as "Unknown". Description and author each get their own
                    // line only when non-null and not rejected by StringUtils.isBlank.
                    if (name == null) {
                        name = "Unknown";
                    }
                    // For a driver with no name, description Fast and author A, the label reads
                    // Unknown, Fast and by A on three lines.
                    sb.append(name);
                    if (description != null && !StringUtils.isBlank(description)) {
                        sb.append("\n");
                        sb.append(description);
                    }
                    if (author != null && !StringUtils.isBlank(author)) {
                        sb.append("\nby ");
                        sb.append(author);
                    }
                    labels.add(sb.toString());
                }
                String[] labelArray = labels.toArray(new String[0]);
                DialogBuilder driverDialog = new DialogBuilder(activity, 0);
                driverDialog.setTitle(R.string.settings_gpu_driver_select_title);
                DialogParams driverParams = driverDialog.params;
                driverParams.items = labelArray;
                driverParams.onClick = new SettingsDialogClickListener(drivers, activity);
                driverDialog.setNegativeButton(android.R.string.cancel, null);
                driverDialog.show();
                return;
            case 17:
                DialogBuilder driverResetDialog = new DialogBuilder(activity, 0);
                driverResetDialog.setTitle(R.string.settings_gpu_driver_reset_title);
                driverResetDialog.setMessage(R.string.settings_gpu_driver_reset_message);
                // The reset runs only on confirmation, through SettingsClickListener code 0.
                driverResetDialog.setPositiveButton(R.string.settings_gpu_driver_reset, new SettingsClickListener(activity, 0));
                driverResetDialog.setNegativeButton(android.R.string.cancel, null);
                driverResetDialog.show();
                return;
            case 18:
                // setup_complete is cleared before the wizard starts, and finishing then removes
                // this screen, so going back from the wizard does not return here.
                activity.prefs().edit().putBoolean("setup_complete", false).apply();
                activity.startActivity(new Intent(activity, SetupWizardActivity.class));
                activity.finish();
                return;
            case 19:
                // Visible content gets hidden and content in any other state gets shown.
                activity.setAdvancedExperimentalVisible(activity.layoutAdvancedExperimentalContent.getVisibility() != View.VISIBLE);
                return;
            case 20:
                activity.openUrl("https://insignia.live/guide/connect");
                return;
            case 21:
                DialogBuilder lanFindDialog = new DialogBuilder(activity, 0);
                lanFindDialog.setTitle(R.string.settings_lan_find_title);
                lanFindDialog.setMessage(R.string.settings_lan_find_searching);
                lanFindDialog.setNegativeButton(android.R.string.cancel, null);
                // show returns the dialog, which is handed through DeferredTask code 6 to a new
                // thread so the search runs off the main thread.
                AlertDialogCompat searchingDialog = lanFindDialog.show();
                new Thread(new DeferredTask(activity, 6, searchingDialog)).start();
                return;
            default:
                // The EEPROM file must exist; otherwise only a toast is shown.
                File macEepromFile = activity.eepromFile();
                if (macEepromFile.isFile()) {
                    DialogBuilder macDialog = new DialogBuilder(activity, 0);
                    macDialog.setTitle(R.string.settings_lan_randomize_mac_title);
                    String macAddress = activity.currentMacAddress();
                    // The message is filled with the current address from currentMacAddress.
                    macDialog.params.message = activity.getString(R.string.settings_lan_randomize_mac_message, macAddress);
                    // Confirming hands the EEPROM file to DialogClickListener code 9.
                    macDialog.setPositiveButton(R.string.settings_lan_randomize_mac, new DialogClickListener(activity, 9, macEepromFile));
                    macDialog.setNegativeButton(android.R.string.cancel, null);
                    macDialog.show();
                    return;
                }
                Toast.makeText(activity, R.string.settings_lan_randomize_mac_no_eeprom, Toast.LENGTH_LONG).show();
                return;
        }
    }
}
