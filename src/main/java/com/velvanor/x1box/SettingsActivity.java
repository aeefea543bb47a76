/*
 * A settings screen that keeps its choices in fields, loaded from the x1box_prefs preferences in
 * onCreate and written back in onPause. onCreate loads the settings before inflating the layout,
 * so bindViews can fill the dropdowns, the core toggle, the switches and the host fields from
 * them; buttons are dispatched by action code to SettingsViewClickListener. Slow work (MAC
 * randomisation, the Insignia status probe, dashboard staging, HDD initialisation) runs on plain
 * threads and comes back through runOnUiThread or posted tasks. The busy flags stop a second job
 * of the same kind from starting while one runs. The remaining helpers cover emulator-file zips,
 * EEPROM import, picked documents, dashboard discovery and cache clearing.
 */
package com.velvanor.x1box;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.ActivityHost;
import unnamed.ActivityTask;
import unnamed.AppUtils;
import unnamed.AspectOption;
import unnamed.Assertions;
import unnamed.AudioOption;
import unnamed.ChihiroFiles;
import unnamed.ClearResult;
import unnamed.DebugLog;
import unnamed.DialogBuilder;
import unnamed.ConfirmDialogClickListener;
import unnamed.DirectoryPickerContract;
import unnamed.FileUtils;
import unnamed.FilterOption;
import unnamed.HakuxUtils;
import unnamed.HddInitState;
import unnamed.HddTask;
import unnamed.ImportInfo;
import unnamed.MemoryOption;
import unnamed.Pair;
import unnamed.ResultFailure;
import unnamed.RendererOption;
import unnamed.ResultLauncher;
import unnamed.SaveFileContract;
import unnamed.ScaleOption;
import unnamed.SettingsActionListener;
import unnamed.SettingsItemClickListener;
import unnamed.SettingsResultRunnable;
import unnamed.SettingsTextWatcher;
import unnamed.SettingsToggleListener;
import unnamed.SettingsViewClickListener;
import unnamed.ToggleListener;
import unnamed.XisoConvertTask;

/**
 * The settings screen: emulator options, network and Insignia set-up, dashboard and emulator-file
 * import and export, HDD initialisation, Chihiro files, GPU drivers and the debug log. Its views
 * and listeners (SettingsViewClickListener, SettingsItemClickListener, SettingsToggleListener,
 * SettingsTextWatcher) reach the fields below directly; pickers report to SettingsActionListener
 * under the id they were registered with.
 */
public final class SettingsActivity extends ActivityHost {
    /**
     * Also read by LauncherActivity, so that debug logging starts at launch.
     */
    public static final String PREFS_NAME = "x1box_prefs";

    /** The emulator files that are exported to and imported from a zip, by file name. */
    public static final List<String> EMULATOR_FILES = Collections.unmodifiableList(Arrays.asList(
            "mcpx.bin", "flash.bin", "eeprom.bin", "chihiro_bios.bin", ChihiroFiles.MBROM_NAME));

    /** Entries of the app's data folders that are caches: removed by clearCachedFiles. */
    public static final List<String> CACHED_DATA = Collections.unmodifiableList(Arrays.asList(
            "downloaded_covers", "hakux/empty-disc.iso"));

    // The EEPROM's factory section: checksum at 48 over the 44 bytes from 52, MAC address at 64.
    public static final int FACTORY_CHECKSUM_OFFSET = 48;
    /**
     * Together with FACTORY_LENGTH this spans bytes 52 to 95, which contains the six MAC bytes at
     * 64 to 69; that is why changing the MAC means recomputing the checksum.
     */
    public static final int FACTORY_START = 52;
    public static final int FACTORY_LENGTH = 44;
    public static final int MAC_OFFSET = 64;

    // A host name or IPv4 address with an optional port (group 4).
    private static final Pattern HOST_PATTERN = Pattern.compile("([A-Za-z0-9]([A-Za-z0-9.-]*[A-Za-z0-9])?)(:([0-9]{1,5}))?");

    /** The boot file a retail Xbox starts the dashboard from. */
    public static final String RETAIL_BOOT = "xboxdash.xbe";

    // Views.
    public CompoundButton switchNetworkEnable;
    public View layoutAdvancedExperimentalContent;
    public EditText editLanHost;
    public TextInputLayout inputKaiHost;
    public TextInputLayout inputLanHost;
    public MaterialButton btnImportDashboard;
    public TextView tvInsigniaStatus;
    public TextView tvGpuDriverSummary;
    public TextView tvChihiroStatus;

    // Dropdown entries, in the order the dropdowns list them, and the value chosen in each.
    public final ArrayList<FilterOption> filterOptions = new ArrayList<>();
    public final ArrayList<AudioOption> audioOptions = new ArrayList<>();
    public final ArrayList<RendererOption> rendererOptions = new ArrayList<>();
    public final ArrayList<ScaleOption> scaleOptions = new ArrayList<>();
    public final ArrayList<MemoryOption> memoryOptions = new ArrayList<>();
    public final ArrayList<AspectOption> aspectOptions = new ArrayList<>();
    public String selectedFilter;
    public String selectedAudio;
    public String selectedRenderer;
    public int selectedScale;
    public int selectedMemory;
    public int selectedAspect;
    // The emulator core of the two-way toggle: "hakux" or "xemu".
    public String selectedCore;

    // Busy state. importRunning covers the emulator-file and dashboard imports.
    public boolean importRunning;
    /**
     * Either this flag or importRunning disables the dashboard button in updateBusyState and
     * blocks stageDashboardImport.
     */
    public boolean exportRunning;
    public boolean hddInitRunning;
    public boolean isEepromBusy;
    public boolean isPreparingInsignia;
    // Set by "reset all settings" before recreate(), so the old choices are not saved over it.
    public boolean resetPerformed;
    /**
     * Replaced on every refreshHddState; confirmHddInit reads its missing names for the dialog.
     */
    public HddInitState hddState;

    // Pickers; the number is the SettingsActionListener id that handles the result.
    public final ResultLauncher debugLogExportLauncher = registerForResult(new SettingsActionListener(this, 0),
            new SaveFileContract("text/plain"));
    /**
     * Each picker is registered as a field initialiser, so registration happens while the activity
     * is constructed, before onCreate. The contract picks the kind of picker: save a file, open
     * one, open several, or open a folder.
     */
    public final ResultLauncher importFilesLauncher = registerForResult(new SettingsActionListener(this, 1),
            new DirectoryPickerContract(DirectoryPickerContract.OPEN_DOCUMENT));
    public final ResultLauncher pickFilesLauncher = registerForResult(new SettingsActionListener(this, 2),
            new DirectoryPickerContract(DirectoryPickerContract.OPEN_MULTIPLE));
    public final ResultLauncher filesExportLauncher = registerForResult(new SettingsActionListener(this, 3),
            new SaveFileContract("application/zip"));
    public final ResultLauncher eepromImportLauncher = registerForResult(new SettingsActionListener(this, 4),
            new DirectoryPickerContract(DirectoryPickerContract.OPEN_DOCUMENT));
    public final ResultLauncher openBinaryLauncher = registerForResult(new SettingsActionListener(this, 5),
            new DirectoryPickerContract(DirectoryPickerContract.OPEN_DOCUMENT));
    public final ResultLauncher openRawFileLauncher = registerForResult(new SettingsActionListener(this, 6),
            new DirectoryPickerContract(DirectoryPickerContract.OPEN_DOCUMENT));
    public final ResultLauncher openTreeLauncher = registerForResult(new SettingsActionListener(this, 7),
            new DirectoryPickerContract(DirectoryPickerContract.OPEN_TREE));
    public final ResultLauncher dashboardZipLauncher = registerForResult(new SettingsActionListener(this, 8),
            new DirectoryPickerContract(DirectoryPickerContract.OPEN_DOCUMENT));
    public final ResultLauncher dashboardFolderLauncher = registerForResult(new SettingsActionListener(this, 9),
            new DirectoryPickerContract(DirectoryPickerContract.OPEN_TREE));
    public final ResultLauncher insigniaAssistantPickerLauncher = registerForResult(
            new SettingsActionListener(this, 10), new DirectoryPickerContract(DirectoryPickerContract.OPEN_DOCUMENT));

    // Views bound in onCreate that only this class reads.
    public TextView tvHddStatus;
    /**
     * Null until bindViews runs, which is why refreshHddState checks it and the HDD views before
     * use.
     */
    public MaterialButton btnInitHdd;
    public EditText editKaiHost;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        GpuDriverHelper.init(this);
        // Same check as in LauncherActivity, so opening settings directly also starts a log that
        // is switched on.
        if (prefs().getBoolean(DebugLog.PREF_KEY, false) && !DebugLog.enabled) {
            DebugLog.start(this);
        }
        // Must come before bindViews, which fills the views from the selected fields.
        loadSettings();
        setContentView(R.layout.activity_settings);
        bindViews();
        // Called after bindViews so tvHddStatus and btnInitHdd exist; before it, the view updates
        // would be skipped.
        refreshHddState();
        refreshChihiroStatus();
        updateGpuDriverSummary();
        refreshStatus();
    }

    // Finds the views, fills them from the loaded settings and registers their listeners.
    private void bindViews() {
        fillOptions();
        // indexOfValue gives -1 when a stored value is not among the options; bindDropdown then
        // leaves the field's text empty.
        bindDropdown(R.id.settings_dropdown_filter, this.filterOptions, indexOfValue(this.filterOptions, this.selectedFilter), 0);
        bindDropdown(R.id.settings_dropdown_audio, this.audioOptions, indexOfValue(this.audioOptions, this.selectedAudio), 1);
        bindDropdown(R.id.settings_dropdown_renderer, this.rendererOptions,
                indexOfValue(this.rendererOptions, this.selectedRenderer), 2);
        bindDropdown(R.id.settings_dropdown_scale, this.scaleOptions, indexOfValue(this.scaleOptions, this.selectedScale), 3);
        bindDropdown(R.id.settings_dropdown_memory, this.memoryOptions, indexOfValue(this.memoryOptions, this.selectedMemory), 4);
        bindDropdown(R.id.settings_dropdown_aspect, this.aspectOptions, indexOfValue(this.aspectOptions, this.selectedAspect), 5);

        // The two-way toggle: the hakuX button reports as option 0, the xemu button as option 1.
        CompoundButton coreHakux = findViewById(R.id.settings_core_hakux);
        CompoundButton coreXemu = findViewById(R.id.settings_core_xemu);
        (isHakuxSelected() ? coreHakux : coreXemu).setChecked(true);
        // The listeners are attached after the initial setChecked above, so restoring the stored
        // core does not fire SettingsToggleListener.
        ToggleListener hakuxToggle = new SettingsToggleListener(this, 0);
        ToggleListener xemuToggle = new SettingsToggleListener(this, 1);
        coreHakux.setOnCheckedChangeListener((button, checked) -> hakuxToggle.onToggled(button.getId(), checked));
        coreXemu.setOnCheckedChangeListener((button, checked) -> xemuToggle.onToggled(button.getId(), checked));

        CompoundButton debugLogs = findViewById(R.id.settings_switch_debug_logs);
        debugLogs.setChecked(prefs().getBoolean(DebugLog.PREF_KEY, false));
        // The switch starts from the stored preference; each change goes straight to DebugLog with
        // this activity.
        debugLogs.setOnCheckedChangeListener((button, checked) -> DebugLog.setLoggingEnabled(this, checked, true));

        this.switchNetworkEnable = findViewById(R.id.settings_switch_network_enable);
        this.switchNetworkEnable.setChecked(prefs().getBoolean("setting_network_enable", false));
        // Written on every change, unlike the dropdown and core choices, which are saved only in
        // onPause.
        this.switchNetworkEnable.setOnCheckedChangeListener(
                (button, checked) -> prefs().edit().putBoolean("setting_network_enable", checked).apply());

        // The host fields: their error goes as soon as the text changes, and shows again when a
        // field left with an invalid host loses focus.
        this.inputKaiHost = findViewById(R.id.settings_input_kai_host);
        this.inputLanHost = findViewById(R.id.settings_input_lan_host);
        this.editKaiHost = findViewById(R.id.settings_edit_kai_host);
        this.editLanHost = findViewById(R.id.settings_edit_lan_host);
        // A host never stored shows as an empty field, which isValidHost accepts.
        this.editKaiHost.setText(prefs().getString("setting_kai_host", ""));
        this.editLanHost.setText(prefs().getString("setting_lan_host", ""));
        // Watcher kinds 0 and 1 match the Kai and LAN fields, in the same order as the
        // SettingsToggleListener ids.
        this.editKaiHost.addTextChangedListener(new SettingsTextWatcher(this, 0));
        this.editLanHost.addTextChangedListener(new SettingsTextWatcher(this, 1));
        this.editKaiHost.setOnFocusChangeListener((view, focused) -> {
            if (!focused) {
                checkHost(this.editKaiHost, this.inputKaiHost);
            }
        });
        this.editLanHost.setOnFocusChangeListener((view, focused) -> {
            if (!focused) {
                checkHost(this.editLanHost, this.inputLanHost);
            }
        });

        this.layoutAdvancedExperimentalContent = findViewById(R.id.settings_layout_advanced_content);
        this.tvInsigniaStatus = findViewById(R.id.settings_tv_insignia_status);
        this.tvGpuDriverSummary = findViewById(R.id.settings_tv_gpu_driver_summary);
        this.tvChihiroStatus = findViewById(R.id.settings_tv_chihiro_status);
        this.tvHddStatus = findViewById(R.id.settings_tv_hdd_status);
        this.btnImportDashboard = findViewById(R.id.settings_btn_import_dashboard);
        this.btnInitHdd = findViewById(R.id.settings_btn_init_hdd);

        // The buttons of SettingsViewClickListener, by its action code.
        int[] actions = {
                R.id.settings_btn_insignia_site, 0,
                R.id.settings_btn_insignia_prepare, 1,
                R.id.settings_btn_insignia_register, 2,
                R.id.settings_btn_insignia_refresh, 3,
                R.id.settings_tv_insignia_status, 4,
                R.id.settings_btn_save_manager, 5,
                R.id.settings_btn_clear_cache, 6,
                R.id.settings_btn_reset_all, 7,
                R.id.settings_btn_export_debug_log, 8,
                R.id.settings_btn_clear_debug_log, 9,
                R.id.settings_btn_import_emulator_zip, 10,
                R.id.settings_btn_import_emulator_files, 11,
                R.id.settings_btn_export_emulator_files, 12,
                R.id.settings_btn_chihiro_mbrom, 13,
                R.id.settings_btn_chihiro_bios, 14,
                R.id.settings_btn_chihiro_game_folder, 15,
                R.id.settings_btn_gpu_driver_select, 16,
                R.id.settings_btn_gpu_driver_reset, 17,
                R.id.settings_btn_rerun_setup, 18,
                R.id.settings_btn_advanced, 19,
                R.id.settings_btn_insignia_guide, 20,
                R.id.settings_btn_lan_find, 21,
                R.id.settings_btn_lan_randomize_mac, 22,
        };
        // The array is read in pairs, with the view id at i and the action code at i + 1; for
        // example, i = 4 binds settings_btn_insignia_register to code 2.
        for (int i = 0; i < actions.length; i += 2) {
            findViewById(actions[i]).setOnClickListener(new SettingsViewClickListener(this, actions[i + 1]));
        }
        // The EEPROM picker offers application/octet-stream first and any type as a fallback.
        findViewById(R.id.settings_btn_import_eeprom).setOnClickListener(
                view -> this.eepromImportLauncher.launch(new String[]{"application/octet-stream", "*/*"}));
        this.btnImportDashboard.setOnClickListener(view -> chooseDashboardSource());
        this.btnInitHdd.setOnClickListener(view -> confirmHddInit());
        // Sets the dashboard button from the busy flags, which are both false on a fresh create.
        updateBusyState();
    }

    // The entries of the six dropdowns, in the order they list them.
    private void fillOptions() {
        // Each list is cleared first, so calling this again after a recreate does not duplicate
        // entries.
        this.filterOptions.clear();
        this.filterOptions.add(new FilterOption("nearest", getString(R.string.settings_filter_nearest)));
        this.filterOptions.add(new FilterOption("linear", getString(R.string.settings_filter_linear)));
        this.audioOptions.clear();
        this.audioOptions.add(new AudioOption("openslES", getString(R.string.settings_audio_opensles)));
        this.audioOptions.add(new AudioOption("aaudio", getString(R.string.settings_audio_aaudio)));
        this.rendererOptions.clear();
        this.rendererOptions.add(new RendererOption("vulkan", getString(R.string.settings_renderer_vulkan)));
        this.rendererOptions.add(new RendererOption("opengl", getString(R.string.settings_renderer_opengl)));
        this.scaleOptions.clear();
        // Scale values 1 to 4, each labelled through the same format string.
        for (int scale = 1; scale <= 4; scale++) {
            this.scaleOptions.add(new ScaleOption(scale, getString(R.string.settings_scale_value, scale)));
        }
        this.memoryOptions.clear();
        this.memoryOptions.add(new MemoryOption(64, getString(R.string.settings_memory_value, 64)));
        this.memoryOptions.add(new MemoryOption(128, getString(R.string.settings_memory_value, 128)));
        this.aspectOptions.clear();
        // An aspect value is its position in this array, 0 to 4, so the default of 3 in
        // loadSettings selects the fourth label.
        int[] aspectLabels = {R.string.settings_aspect_center, R.string.settings_aspect_scale, R.string.settings_aspect_4_3,
                R.string.settings_aspect_16_9, R.string.settings_aspect_stretch};
        for (int mode = 0; mode < aspectLabels.length; mode++) {
            this.aspectOptions.add(new AspectOption(mode, getString(aspectLabels[mode])));
        }
    }

    // The position of the entry whose value (its "value" field) equals value, or -1.
    private static int indexOfValue(List<?> options, Object value) {
        // A linear scan, so the first entry with an equal value wins; with at most five entries
        // per list the cost is negligible.
        for (int i = 0; i < options.size(); i++) {
            Object option = options.get(i);
            Object optionValue;
            if (option instanceof FilterOption) {
                optionValue = ((FilterOption) option).value;
            } else if (option instanceof AudioOption) {
                optionValue = ((AudioOption) option).value;
            } else if (option instanceof RendererOption) {
                optionValue = ((RendererOption) option).value;
            } else if (option instanceof ScaleOption) {
                optionValue = ((ScaleOption) option).value;
            } else if (option instanceof MemoryOption) {
                optionValue = ((MemoryOption) option).value;
            } else {
                // The lists passed here hold only the six option types; anything that is not one
                // of the first five is cast to AspectOption.
                optionValue = ((AspectOption) option).value;
            }
            // The int selections arrive boxed as Integer, and the match uses equals, not identity.
            if (optionValue.equals(value)) {
                return i;
            }
        }
        return -1;
    }

    // A dropdown lists the options (their labels); a pick goes to SettingsItemClickListener of kind.
    private void bindDropdown(int id, List<?> options, int selected, int kind) {
        AutoCompleteTextView dropdown = findViewById(id);
        // The adapter shows each option's toString and gets its own copy of the list.
        dropdown.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<Object>(options)));
        if (selected >= 0) {
            // With false as the second argument, setting the text does not filter the list or pop
            // it up.
            dropdown.setText(options.get(selected).toString(), false);
        }
        dropdown.setOnItemClickListener(new SettingsItemClickListener(this, kind));
        // A tap on the field opens the full list, so the dropdown behaves as a picker rather than
        // a text box.
        dropdown.setOnClickListener(view -> dropdown.showDropDown());
    }

    // The dashboard comes from a zip (SettingsActionListener 8) or a folder (9).
    private void chooseDashboardSource() {
        DialogBuilder builder = new DialogBuilder(this, R.style.ThemeOverlay_Xemu_RoundedDialog);
        builder.setTitle(R.string.settings_dashboard_import);
        builder.params.items = new CharSequence[]{getString(R.string.settings_dashboard_import_source_zip),
                getString(R.string.settings_dashboard_import_source_folder)};
        // which is the position of the tapped item: 0 is the zip source, anything else the folder.
        builder.params.onClick = (dialog, which) -> {
            if (which == 0) {
                this.dashboardZipLauncher.launch(new String[]{"application/zip", "application/octet-stream"});
            } else {
                // The folder picker is launched with null input.
                this.dashboardFolderLauncher.launch(null);
            }
        };
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    // Asks before creating the partition folders the app's HDD lacks (ConfirmDialogClickListener kind 1).
    private void confirmHddInit() {
        // The state is read again first, so the check uses the folder as it is now and not the
        // last refresh.
        refreshHddState();
        if (this.hddState.isInitialized()) {
            Toast.makeText(this, R.string.settings_hdd_status_ready, Toast.LENGTH_SHORT).show();
            return;
        }
        DialogBuilder builder = new DialogBuilder(this, R.style.ThemeOverlay_Xemu_RoundedDialog);
        builder.setTitle(R.string.settings_hdd_init_title);
        // The message lists the missing partition folders joined with ", ".
        builder.params.message = getString(R.string.settings_hdd_init_message, String.join(", ", this.hddState.missing));
        // The listener gets the app's own HDD folder, the freshly read state, the button and kind
        // 1.
        builder.setPositiveButton(R.string.settings_hdd_init,
                new ConfirmDialogClickListener(this, appHddDirectory(), this.hddState, this.btnInitHdd, 1));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Whether text is a host the LAN and Kai sessions can use: empty (no host), or a host name or
     * IPv4 address of letters, digits, dots and dashes, with an optional ":port" (1-65535).
     */
    public static boolean isValidHost(String text) {
        // Empty means no host at all; saveHost then removes the stored key.
        if (text.isEmpty()) {
            return true;
        }
        // The pattern's group 1 is the host: it starts and ends with a letter or digit, with dots
        // and dashes allowed in between. Group 4 is the port digits, at most five, so
        // "lan.local:6500" matches with group 4 "6500" while "-host" does not match.
        Matcher matcher = HOST_PATTERN.matcher(text);
        if (!matcher.matches()) {
            return false;
        }
        String port = matcher.group(4);
        // At most five digits cannot overflow parseInt. The range check rejects "0" and "70000"
        // and accepts "8080".
        return port == null || Integer.parseInt(port) >= 1 && Integer.parseInt(port) <= 65535;
    }

    // Shows the field's error when its host is invalid; true when it is valid.
    private boolean checkHost(EditText field, TextInputLayout layout) {
        // Trimmed, so surrounding spaces are ignored here exactly as they are when saveHost stores
        // the host.
        if (isValidHost(field.getText().toString().trim())) {
            return true;
        }
        layout.setError(getString(R.string.settings_host_invalid));
        return false;
    }

    // Stores a host field's text when it is valid (empty removes the setting); an invalid one keeps
    // the stored host and shows the error.
    private void saveHost(SharedPreferences.Editor editor, String key, EditText field, TextInputLayout layout) {
        // field is null until bindViews assigns it, in which case nothing is written.
        if (field == null || !checkHost(field, layout)) {
            return;
        }
        String host = field.getText().toString().trim();
        if (host.isEmpty()) {
            editor.remove(key);
        } else {
            editor.putString(key, host);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After a reset, saving would write the old field values back over the cleared
        // preferences; recreate() then loads the defaults instead.
        if (!this.resetPerformed) {
            saveSettings();
        }
    }

    public SharedPreferences prefs() {
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // The stored choices, with the defaults "reset all settings" writes.
    public void loadSettings() {
        SharedPreferences prefs = prefs();
        this.selectedFilter = prefs.getString("setting_filtering", "nearest");
        this.selectedAudio = prefs.getString("setting_audio_driver", "openslES");
        this.selectedRenderer = prefs.getString("setting_renderer", "vulkan");
        this.selectedScale = prefs.getInt("setting_surface_scale", 1);
        this.selectedMemory = prefs.getInt("setting_system_memory_mib", 64);
        this.selectedAspect = prefs.getInt("setting_display_mode", 3);
        this.selectedCore = prefs.getString("setting_core", "hakux");
        // A static field in HakuxUtils, read by code outside this screen; it is null when nothing
        // is stored.
        HakuxUtils.lanDiscoveryAddress = prefs.getString("setting_lan_discovery_address", null);
    }

    public void saveSettings() {
        // Hosts use a separate editor because an invalid host must keep its old value, while the
        // other choices are always written. Both editors commit with apply, asynchronously.
        SharedPreferences.Editor hosts = prefs().edit();
        saveHost(hosts, "setting_kai_host", this.editKaiHost, this.inputKaiHost);
        saveHost(hosts, "setting_lan_host", this.editLanHost, this.inputLanHost);
        hosts.apply();
        prefs().edit()
                .putString("setting_filtering", this.selectedFilter)
                .putString("setting_audio_driver", this.selectedAudio)
                .putString("setting_renderer", this.selectedRenderer)
                .putInt("setting_surface_scale", this.selectedScale)
                .putInt("setting_system_memory_mib", this.selectedMemory)
                .putInt("setting_display_mode", this.selectedAspect)
                .putString("setting_core", this.selectedCore)
                .apply();
    }

    // The two-way toggle: the hakuX core, or the xemu core.
    public void onHakuxChecked() {
        this.selectedCore = "hakux";
    }

    public void onXemuChecked() {
        this.selectedCore = "xemu";
    }

    public boolean isHakuxSelected() {
        return "hakux".equals(this.selectedCore);
    }

    public void updateBusyState() {
        // Only the import and export flags count here; HDD initialisation and EEPROM jobs do not
        // affect the dashboard button.
        boolean busy = this.importRunning || this.exportRunning;
        if (this.btnImportDashboard != null) {
            this.btnImportDashboard.setEnabled(!busy);
        }
    }

    public void setAdvancedExperimentalVisible(boolean visible) {
        View content = this.layoutAdvancedExperimentalContent;
        if (content == null) {
            Assertions.throwUninitialized("layoutAdvancedExperimentalContent");
        }
        content.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // The Insignia set-up lives in the advanced section, which is opened to show it.
    public void showInsigniaSection() {
        setAdvancedExperimentalVisible(true);
    }

    public void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app can open the link, the URL is shown in a long toast so it can still be
            // read.
            Toast.makeText(this, url, Toast.LENGTH_LONG).show();
        }
    }

    // ---- Files of the emulator ----

    public File eepromFile() {
        return new File(getFilesDir(), "eeprom.bin");
    }

    /**
     * Where an emulator file of EMULATOR_FILES lives: MCPX and flash images where the set-up put
     * them (their stored paths) or else in the files folder, the EEPROM in the files folder, the
     * Chihiro ROMs in their ROM folder. Null for any other name.
     */
    public File resolveEmulatorFile(String name) {
        // The names match EMULATOR_FILES exactly as spelled there, which emulatorFileName
        // guarantees for picked names.
        switch (name) {
            case "mcpx.bin":
                return storedOrDefault("mcpxPath", name);
            case "flash.bin":
                return storedOrDefault("flashPath", name);
            case "eeprom.bin":
                return eepromFile();
            case "chihiro_bios.bin":
            case ChihiroFiles.MBROM_NAME:
                return new File(ChihiroFiles.romDirectory(this), name);
            default:
                return null;
        }
    }

    /**
     * A stored path is used as it is, even when the file there no longer exists.
     */
    private File storedOrDefault(String key, String name) {
        String path = prefs().getString(key, null);
        return path != null ? new File(path) : new File(getFilesDir(), name);
    }

    // Writes one emulator file from the stream (through a temporary file) and records its path.
    private void writeEmulatorFile(String name, InputStream input) throws IOException {
        File target = resolveEmulatorFile(name);
        // A failed mkdirs is not checked here; the write to the temporary file then fails with its
        // own IOException.
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The copy goes to a .tmp sibling, so a stream that fails midway leaves the existing file
        // untouched. The old file is deleted and the copy renamed only after a full copy.
        File temp = new File(target.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            AppUtils.copyStream(input, out);
        }
        // && binds tighter than ||, so the rename is tried only when there was no old file or it
        // was deleted; either failure removes the temporary file.
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            temp.delete();
            throw new IOException("Could not write " + target.getAbsolutePath());
        }
        // The resolved path is recorded so that later calls to storedOrDefault return this same
        // place.
        if (name.equals("mcpx.bin")) {
            prefs().edit().putString("mcpxPath", target.getAbsolutePath()).apply();
        } else if (name.equals("flash.bin")) {
            prefs().edit().putString("flashPath", target.getAbsolutePath()).apply();
        }
    }

    // The EMULATOR_FILES name a file name stands for (case is ignored), or null.
    private static String emulatorFileName(String fileName) {
        // A null name, for example a document with neither a display name nor a path segment,
        // matches nothing.
        if (fileName == null) {
            return null;
        }
        // Keeps the part after the last '/', and with no slash lastIndexOf gives -1, so the whole
        // name is used. For example, "roms/Flash.BIN" yields "flash.bin" as spelled in the list.
        String base = fileName.substring(fileName.lastIndexOf('/') + 1);
        for (String name : EMULATOR_FILES) {
            if (name.equalsIgnoreCase(base)) {
                return name;
            }
        }
        return null;
    }

    /**
     * Imports the emulator files in the zip at uri: every entry named like one of EMULATOR_FILES
     * (in any folder of the zip) replaces that file. Returns the names imported; a zip with none
     * of them fails.
     */
    public List<String> importEmulatorZip(Uri uri) throws IOException {
        ArrayList<String> imported = new ArrayList<>();
        InputStream stream = openInput(uri);
        // Closing the ZipInputStream also closes the stream opened from uri.
        try (ZipInputStream zip = new ZipInputStream(stream)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Folder entries are skipped, and so are files whose names match none of
                // EMULATOR_FILES.
                String name = entry.isDirectory() ? null : emulatorFileName(entry.getName());
                // Only the first entry of each name is taken: with "a/eeprom.bin" and
                // "b/eeprom.bin" in the zip, only the one that comes first is imported.
                if (name != null && !imported.contains(name)) {
                    // The zip stream is passed directly; its reads end at the end of the current
                    // entry, so only this entry's bytes are copied.
                    writeEmulatorFile(name, zip);
                    imported.add(name);
                }
            }
        }
        // Files already written stay in place; only an import that found nothing is an error.
        if (imported.isEmpty()) {
            throw new IOException("The zip holds none of " + String.join(", ", EMULATOR_FILES) + ".");
        }
        return imported;
    }

    /**
     * Imports the picked files (a List of Uris) that are named like one of EMULATOR_FILES; the
     * others are skipped. Returns the names imported; a pick with none of them fails.
     */
    public List<String> importEmulatorFiles(List uris) throws IOException {
        ArrayList<String> imported = new ArrayList<>();
        for (Object element : uris) {
            Uri uri = (Uri) element;
            String displayName = getDisplayName(uri);
            // When the provider gives no display name, the last segment of the URI's path is used
            // instead.
            String name = emulatorFileName(displayName != null ? displayName : uri.getLastPathSegment());
            if (name == null || imported.contains(name)) {
                continue;
            }
            // Each picked stream is closed after its file has been written.
            try (InputStream input = openInput(uri)) {
                writeEmulatorFile(name, input);
            }
            imported.add(name);
        }
        if (imported.isEmpty()) {
            throw new IOException("None of the picked files is one of " + String.join(", ", EMULATOR_FILES) + ".");
        }
        return imported;
    }

    /**
     * Exports the emulator files (Pairs of name and File) into a new zip written to uri, one entry
     * per file under its name. Returns the names exported.
     */
    public List<String> exportEmulatorZip(Uri uri, ArrayList files) throws IOException {
        ArrayList<String> exported = new ArrayList<>();
        OutputStream stream = getContentResolver().openOutputStream(uri, "w");
        if (stream == null) {
            throw new IOException("Could not open the selected export location.");
        }
        // Closing the ZipOutputStream finishes the archive and closes the output stream. An
        // exception midway leaves a partial zip at uri.
        try (ZipOutputStream zip = new ZipOutputStream(stream)) {
            for (Object element : files) {
                Pair pair = (Pair) element;
                // The Pairs are untyped: first holds the entry name and second the source File.
                String name = (String) pair.first;
                zip.putNextEntry(new ZipEntry(name));
                try (InputStream input = new FileInputStream((File) pair.second)) {
                    AppUtils.copyStream(input, zip);
                }
                zip.closeEntry();
                exported.add(name);
            }
        }
        return exported;
    }

    /** Takes the picked file as the EEPROM image, when it is one (256 bytes). Returns the file. */
    public File importEeprom(Uri uri) throws IOException {
        // Staged in the cache folder so the sector can be checked before eeprom.bin itself is
        // touched.
        File temp = new File(getCacheDir(), "eeprom-import.bin");
        try (InputStream input = openInput(uri); OutputStream out = new FileOutputStream(temp)) {
            AppUtils.copyStream(input, out);
        }
        try {
            // If the check throws, the finally block still deletes the staging copy and eeprom.bin
            // stays as it was.
            Assertions.checkConfigSector(temp, FileUtils.readBytes(temp));
            try (InputStream input = new FileInputStream(temp)) {
                writeEmulatorFile("eeprom.bin", input);
            }
        } finally {
            temp.delete();
        }
        // Returns the eeprom.bin in the files folder, not the picked document.
        return eepromFile();
    }

    // Unpacks the zip at uri into dir (SaveArchiveUtils.unzipTo: a path leading outside dir aborts).
    public void unzip(Uri uri, File dir) throws IOException {
        SaveArchiveUtils.unzipTo(openInput(uri), dir);
    }

    private InputStream openInput(Uri uri) throws IOException {
        InputStream input = getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new IOException("Could not open " + uri);
        }
        return input;
    }

    // ---- Picked documents ----

    // Keeps read access to the picked document across restarts, where the provider allows it.
    public void takeUriPermission(Uri uri) {
        try {
            // Only read permission is asked for; the picked document is never written back.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            // The provider grants no lasting permission; the pick is used as it is.
        }
    }

    public String getDisplayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is DISPLAY_NAME, the only column in the projection; a cursor with no
                // row gives null.
                return cursor.getString(0);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // A provider that refuses the URI or does not know it yields null instead of an error.
            return null;
        }
        return null;
    }

    // A zip is told by its MIME type or by a name ending in ".zip".
    public boolean isZipUri(Uri uri) {
        // Any other MIME type, including none, falls back to the name, so "Dash.ZIP" counts as a
        // zip.
        if ("application/zip".equals(getContentResolver().getType(uri))) {
            return true;
        }
        String name = getDisplayName(uri);
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name != null && name.toLowerCase(Locale.ROOT).endsWith(".zip");
    }

    // True when the document can still be opened for reading.
    public boolean isUriAccessible(Uri uri) {
        // The descriptor is opened only as a probe; try-with-resources closes it again at once.
        try (ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "r")) {
            return descriptor != null;
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    // ---- Insignia ----

    // The HDD image the set-up chose, or null when there is none.
    public File insigniaHddFile() {
        String path = prefs().getString("hddPath", null);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // A stored path that no longer names a file counts as no image, which also makes
        // findHddDirectory return null.
        return file.isFile() ? file : null;
    }

    // hakuX brings its own network set-up; preparing Insignia for it only turns networking on.
    public void prepareInsigniaForHakux() {
        if (this.switchNetworkEnable != null) {
            this.switchNetworkEnable.setChecked(true);
        }
        prefs().edit().putBoolean("setting_network_enable", true).apply();
    }

    /**
     * Reads the Insignia status off the UI thread (XisoConvertTask status probe) and shows it in
     * tvInsigniaStatus: the HDD image's DNS set-up, the EEPROM, and the chosen setup assistant.
     */
    public void refreshStatus() {
        // Preferences and paths are read on the UI thread; the worker gets them as captured
        // values.
        String uriText = prefs().getString("setting_insignia_setup_assistant_uri", null);
        String name = prefs().getString("setting_insignia_setup_assistant_name", null);
        File hddImage = insigniaHddFile();
        File eeprom = eepromFile();
        new Thread(() -> {
            // Opening the document can block, so the accessibility probe runs on the worker
            // thread; a missing URI means not ready.
            boolean ready = uriText != null && isUriAccessible(Uri.parse(uriText));
            // run() is called directly on this worker thread, with status kind 1.
            new XisoConvertTask(hddImage, eeprom, name, ready, this, 1).run();
        }).start();
    }

    // Boots the Insignia setup assistant (a disc image or program the user picked) in hakuX.
    public void startInsigniaSetup(Uri uri) {
        // The URI's string form is passed as the thing to boot, with null as the last argument.
        HakuxUtils.launchHakux(this, uri.toString(), null);
    }

    // The EEPROM's MAC address as text, or "unknown" when the EEPROM cannot be read.
    public String currentMacAddress() {
        try {
            byte[] eeprom = FileUtils.readBytes(eepromFile());
            // A missing file, a failed read or a failed sector check all end in the catch, which
            // gives "unknown".
            Assertions.checkConfigSector(eepromFile(), eeprom);
            return formatMac(eeprom);
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * Gives the EEPROM a new random LAN MAC address off the UI thread; SettingsResultRunnable
     * kind 1 reports the new address or the failure. Does nothing while an EEPROM job runs.
     */
    public void randomizeMac(File eepromFile) {
        // Checked and set on the calling thread before the worker starts, so a second tap while
        // the job runs returns at once.
        if (this.isEepromBusy) {
            return;
        }
        this.isEepromBusy = true;
        new Thread(() -> {
            Object result;
            try {
                result = writeRandomMac(eepromFile);
            } catch (Throwable e) {
                // Any Throwable becomes a ResultFailure, so SettingsResultRunnable kind 1 is
                // posted in every case.
                result = new ResultFailure(e);
            }
            runOnUiThread(new SettingsResultRunnable(this, result, 1));
        }).start();
    }

    /**
     * Keeps the manufacturer part (the first 3 bytes) of the EEPROM's MAC address, replaces the
     * other 3 with random bytes, updates the factory section's checksum and writes the file.
     * Returns the new address as text.
     */
    public static String writeRandomMac(File eepromFile) throws IOException {
        byte[] eeprom = FileUtils.readBytes(eepromFile);
        Assertions.checkConfigSector(eepromFile, eeprom);
        byte[] random = new byte[3];
        new SecureRandom().nextBytes(random);
        // Bytes 67, 68 and 69 (MAC_OFFSET + 3 to + 5) are replaced; bytes 64 to 66 keep their
        // values.
        System.arraycopy(random, 0, eeprom, MAC_OFFSET + 3, 3);
        // The checksum over bytes 52 to 95 is recomputed after the MAC change and stored at byte
        // 48 before the file is written.
        Assertions.putInt(eeprom, FACTORY_CHECKSUM_OFFSET, Assertions.checksum(eeprom, FACTORY_START, FACTORY_LENGTH));
        FileUtils.writeBytes(eepromFile, eeprom);
        return formatMac(eeprom);
    }

    // The MAC address of an EEPROM image as "00:50:F2:12:34:56".
    public static String formatMac(byte[] eeprom) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                text.append(':');
            }
            // & 0xFF turns the signed byte into 0 to 255, so byte -14 prints as "F2" and not as a
            // sign-extended value.
            text.append(String.format("%02X", eeprom[MAC_OFFSET + i] & 0xFF));
        }
        return text.toString();
    }

    // ---- HDD and dashboard ----

    // hakuX runs on the app's own HDD folder.
    public boolean usesAppHdd() {
        // Equivalent to the core choice: the xemu core works on the HDD image instead.
        return isHakuxSelected();
    }

    public File appHddDirectory() {
        // files/hakux/hdd inside the app's private files folder.
        return new File(getFilesDir(), "hakux/hdd");
    }

    // The folder that holds the HDD image, or null when there is no image.
    public File findHddDirectory() {
        File image = insigniaHddFile();
        return image != null ? image.getParentFile() : null;
    }

    // What a dashboard is imported into: the app HDD's C partition folder, or the HDD image.
    public File getDashboardFolder() {
        // A folder for hakuX (files/hakux/hdd/Partition2) and the image file otherwise, or null
        // when there is no image.
        return usesAppHdd() ? new File(appHddDirectory(), "Partition2") : insigniaHddFile();
    }

    /**
     * Stages a dashboard for import: the task unpacks it into a temporary folder off the UI
     * thread (ActivityTask kind 2), then the user is asked to confirm (UiTask kind 6).
     */
    public void stageDashboardImport(File hddDir, HddTask task) {
        // Either running job blocks a new one, matching what updateBusyState shows on the button.
        if (this.importRunning || this.exportRunning) {
            return;
        }
        this.importRunning = true;
        MaterialButton button = this.btnImportDashboard;
        if (button == null) {
            Assertions.throwUninitialized("btnImportDashboard");
        }
        button.setEnabled(false);
        // The task gets the folder, the HddTask and whether the app's own HDD is the target.
        new Thread(new ActivityTask(this, task, hddDir, usesAppHdd())).start();
    }

    // The folder's entries in name order; empty when it cannot be listed.
    public static List<File> listFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        // File.compareTo orders paths, which within one folder means by name, so searches visit
        // entries in a stable order.
        Arrays.sort(files);
        return new ArrayList<>(Arrays.asList(files));
    }

    private static boolean isXbe(File file) {
        // The extension check ignores case, so "XBOXDASH.XBE" counts.
        return file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(".xbe");
    }

    // A dashboard folder holds at least one program (.xbe) at its top.
    public static boolean isDashboardFolder(File folder) {
        for (File file : listFolder(folder)) {
            if (isXbe(file)) {
                return true;
            }
        }
        return false;
    }

    // The first dashboard folder below root, the nearest levels first; null when there is none.
    public static File findDashboardFolder(File root) {
        // Breadth-first search: a dashboard one level down wins over a deeper one, and within a
        // level the sorted names decide. root itself is never tested, only the folders below it.
        ArrayDeque<File> queue = new ArrayDeque<>();
        for (File child : listFolder(root)) {
            if (child.isDirectory()) {
                queue.add(child);
            }
        }
        while (!queue.isEmpty()) {
            // Folders are taken from the front and their children added at the back, which keeps
            // the level order.
            File folder = queue.removeFirst();
            if (isDashboardFolder(folder)) {
                return folder;
            }
            for (File child : listFolder(folder)) {
                if (child.isDirectory()) {
                    queue.add(child);
                }
            }
        }
        return null;
    }

    /**
     * The dashboard folder to import, inside the staging folder: the found folder itself when it
     * already lies there, else a copy made there.
     */
    public static File prepareDashboard(File dashboard, File staging) throws IOException {
        // The trailing separator stops "/x/stage2" counting as inside "/x/stage". Canonical paths
        // resolve links and ".." before the comparison.
        String root = staging.getCanonicalPath() + File.separator;
        // A dashboard that is the staging folder itself also counts as inside it, and is returned
        // as is.
        if ((dashboard.getCanonicalPath() + File.separator).startsWith(root)) {
            return dashboard;
        }
        // The copy keeps the dashboard's own folder name, directly under staging.
        File copy = new File(staging, dashboard.getName());
        copyDirectory(copy, dashboard);
        return copy;
    }

    // Copies everything in source into target, folders recursively, replacing files of the same name.
    public static void copyDirectory(File target, File source) throws IOException {
        // mkdirs creates the target and any missing parents first.
        target.mkdirs();
        FileUtils.copyRecursively(source, target);
    }

    /**
     * Looks at a staged dashboard: whether it has the retail boot file; when it has not but holds
     * exactly one other program, that program is copied under the retail name (an alias); when it
     * holds several, the warning names them.
     */
    public ImportInfo inspectDashboard(File dashboard) throws IOException {
        ArrayList<File> programs = new ArrayList<>();
        for (File file : listFolder(dashboard)) {
            if (isXbe(file)) {
                // The retail name is matched ignoring case and returns at once, wherever it falls
                // in the sorted order.
                if (file.getName().equalsIgnoreCase(RETAIL_BOOT)) {
                    return new ImportInfo(null, true, false);
                }
                programs.add(file);
            }
        }
        // A single other program, for example "dash.xbe", is copied to xboxdash.xbe and the
        // original stays in place.
        if (programs.size() == 1) {
            FileUtils.copyFile(programs.get(0), new File(dashboard, RETAIL_BOOT));
            return new ImportInfo(null, false, true);
        }
        ArrayList<String> names = new ArrayList<>();
        for (File program : programs) {
            names.add(program.getName());
        }
        // Zero programs also ends here, with an empty string of names.
        return new ImportInfo(String.join(", ", names), false, false);
    }

    // The name the import confirmation shows for a staged dashboard: its folder's name.
    public String describeDashboard(File dashboard) {
        return dashboard.getName();
    }

    // Reads which partition folders the app's HDD lacks and shows it.
    public void refreshHddState() {
        // Read afresh on every call, so the status and the confirm dialog reflect the folder as it
        // is now.
        this.hddState = HddInitState.of(appHddDirectory());
        if (this.tvHddStatus != null) {
            this.tvHddStatus.setText(this.hddState.isInitialized() ? getString(R.string.settings_hdd_status_ready)
                    : getString(R.string.settings_hdd_status_missing_parts, String.join(", ", this.hddState.missing)));
        }
        if (this.btnInitHdd != null) {
            // The button is enabled unless an HDD initialisation is running.
            updateHddButton(this.btnInitHdd);
        }
    }

    public void updateHddButton(MaterialButton button) {
        button.setEnabled(!this.hddInitRunning);
    }

    // ---- Chihiro, GPU driver ----

    // Shows which Chihiro ROM files are in place.
    public void refreshChihiroStatus() {
        ArrayList<String> present = new ArrayList<>();
        // Only the files that exist in the ROM folder are listed, in this order, for example
        // "chihiro_bios.bin" alone.
        for (String name : Arrays.asList(ChihiroFiles.MBROM_NAME, "chihiro_bios.bin")) {
            if (new File(ChihiroFiles.romDirectory(this), name).isFile()) {
                present.add(name);
            }
        }
        if (this.tvChihiroStatus != null) {
            this.tvChihiroStatus.setText(present.isEmpty() ? getString(R.string.settings_chihiro_status_none)
                    : String.join(", ", present));
        }
    }

    // Shows the name of the installed GPU driver (its meta.json); empty when the system driver is used.
    public void updateGpuDriverSummary() {
        String name = "";
        File meta = new File(GpuDriverHelper.getDriverDir(), "meta.json");
        if (meta.isFile()) {
            try {
                // optString gives "" when meta.json has no name. A read or parse error also leaves
                // the name empty, which shows the system-driver label.
                name = new JSONObject(new String(FileUtils.readBytes(meta), StandardCharsets.UTF_8)).optString("name");
            } catch (Exception e) {
                name = "";
            }
        }
        if (this.tvGpuDriverSummary != null) {
            this.tvGpuDriverSummary.setText(name.isEmpty() ? getString(R.string.settings_gpu_driver_system) : name);
        }
    }

    // ---- Caches ----

    /**
     * Removes the cache entries (CACHED_DATA) of a data folder. Counts the entries removed and
     * notes whether any could not be removed.
     */
    public static ClearResult clearCachedFiles(File dataDir) {
        int count = 0;
        boolean failed = false;
        for (String name : CACHED_DATA) {
            File entry = new File(dataDir, name);
            // A missing entry counts neither as removed nor as a failure. For example, with only
            // downloaded_covers present and deleted, the result is count 1 with no failure.
            if (!entry.exists()) {
                continue;
            }
            // deleteRecursively's result decides between counting the entry and marking the clear
            // as failed; the loop goes on either way.
            if (FileUtils.deleteRecursively(entry)) {
                count++;
            } else {
                failed = true;
            }
        }
        return new ClearResult(count, failed);
    }
}
