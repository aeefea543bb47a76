/*
 * Five settings actions chosen by mode. Mode 0 wipes and recreates the GPU driver directory. Mode
 * 1 opens a chooser with two import-source buttons. Mode 2 rewrites the stored preferences to
 * fixed values and recreates the activity. Mode 3 launches a file picker. Any other mode clears
 * the cache and data directories. Each action reports through a toast or a new dialog. Cache
 * clearing folds every directory's ClearResult into a single count and failure flag, and then
 * picks the message.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.velvanor.x1box.GpuDriverHelper;
import com.velvanor.x1box.R;
import com.velvanor.x1box.SettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;

// Dialog button handler for the settings screen; the mode selects the action.
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        // Only mode 1's button loop uses index, where it is also the position of the button's
        // source.
        int index = 0;
        SettingsActivity settingsActivity = this.activity;
        switch (mode) {
            case 0:
                // The directory is deleted and then recreated, so the driver location exists but
                // is empty, and the summary refresh runs last so it shows the emptied state.
                FileUtils.deleteRecursively(new File(GpuDriverHelper.getDriverDir()));
                new File(GpuDriverHelper.getDriverDir()).mkdirs();
                Toast.makeText(settingsActivity, settingsActivity.getString(R.string.settings_gpu_driver_reset_done), Toast.LENGTH_SHORT).show();
                settingsActivity.updateGpuDriverSummary();
                return;
            case 1:
                String[] sources = {settingsActivity.getString(R.string.settings_import_emulator_files_source_zip), settingsActivity.getString(R.string.settings_import_emulator_files_source_files)};
                // density converts dp to pixels; e.g. at 2.0 the padding is 40 px on the sides and
                // 24 px on top, and each button's bottom margin is 16 px.
                float density = settingsActivity.getResources().getDisplayMetrics().density;
                // The holder exists before the dialog does, so each button listener can share it
                // and find the dialog once it is stored below.
                DialogHolder dialogHolder = new DialogHolder();
                LinearLayout buttonList = new LinearLayout(settingsActivity);
                buttonList.setOrientation(LinearLayout.VERTICAL);
                int horizontalPadding = (int) (20.0f * density);
                int topPadding = (int) (density * 12.0f);
                buttonList.setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
                // The bound 2 matches the two labels in sources, so adding a source means changing
                // both.
                while (index < 2) {
                    String label = sources[index];
                    MaterialButton button = new MaterialButton(settingsActivity, null, R.attr.materialButtonOutlinedStyle);
                    button.setText(label);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomMargin = (int) (density * 8.0f);
                    button.setLayoutParams(layoutParams);
                    // The index passed matches the label position: 0 for the zip source and 1 for
                    // the files source.
                    button.setOnClickListener(new SettingsButtonListener(dialogHolder, index, settingsActivity, 1));
                    buttonList.addView(button);
                    index++;
                }
                DialogBuilder dialogBuilder = new DialogBuilder(settingsActivity, R.style.ThemeOverlay_Xemu_RoundedDialog);
                dialogBuilder.setTitle(R.string.settings_import_emulator_files_source_title);
                dialogBuilder.params.customView = buttonList;
                dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                Dialog dialog = dialogBuilder.create();
                // The dialog is stored in the holder before show(), so any click after it appears
                // finds it there.
                dialogHolder.value = dialog;
                dialog.show();
                return;
            case 2:
                // The debug flag is read before the reset overwrites it with false, so logging is
                // turned off only if it was on.
                boolean debugLogsEnabled = settingsActivity.prefs().getBoolean("setting_debug_logs_enabled", false);
                // Most keys are written with fixed values, while the two orientation keys are
                // removed outright rather than set.
                settingsActivity.prefs().edit().putString("setting_core", "hakux").putString("setting_renderer", "vulkan").putString("setting_filtering", "nearest").putInt("setting_surface_scale", 1).putInt("setting_display_mode", 3).putInt("setting_frame_rate_limit", 60).putInt("setting_system_memory_mib", 64).remove("setting_ui_orientation").remove("setting_game_orientation").putString("setting_tcg_thread", "multi").putBoolean("setting_use_dsp", false).putBoolean("setting_use_dsp_jit", true).putBoolean("setting_hrtf", false).putBoolean("setting_cache_shaders", true).putBoolean("setting_hard_fpu", true).putBoolean("setting_vsync", false).putBoolean("setting_skip_boot_anim", true).putBoolean("draw_reorder", false).putBoolean("draw_merge_v2", false).putBoolean("async_compile", false).putBoolean("show_fps", false).putBoolean("setting_debug_logs_enabled", false).putBoolean("setting_network_enable", false).putString("setting_lan_mode", "off").putBoolean("setting_chihiro_widescreen", false).putString("setting_chihiro_controls", "gun").putString("setting_audio_driver", "openslES").putInt("tcg_tb_size", 256).apply();
                if (debugLogsEnabled) {
                    DebugLog.setLoggingEnabled(settingsActivity, false, false);
                }
                Toast.makeText(settingsActivity, R.string.settings_reset_all_done, Toast.LENGTH_SHORT).show();
                // resetPerformed is set on this instance before recreate() tears down and rebuilds
                // the activity.
                settingsActivity.resetPerformed = true;
                settingsActivity.recreate();
                return;
            case 3:
                settingsActivity.insigniaAssistantPickerLauncher.launch(new String[]{"*/*"});
                return;
            default:
                // The running total starts at zero deletions and no failure. Each directory is
                // folded in by adding its count and OR-ing its failure flag.
                ClearResult result = new ClearResult(0, false);
                GameList cacheDirs = new GameList(10);
                cacheDirs.add(settingsActivity.getCacheDir());
                cacheDirs.add(settingsActivity.getCodeCacheDir());
                File externalCacheDir = settingsActivity.getExternalCacheDir();
                // getExternalCacheDir returns null when shared storage is unavailable, so that
                // directory is added only when it is present.
                if (externalCacheDir != null) {
                    cacheDirs.add(externalCacheDir);
                }
                ListIterator cacheIterator = ListBuilderKt.build(cacheDirs).listIterator(0);
                // Duplicates are removed by absolute path, keeping the first one seen, so a
                // directory returned by two getters is cleared and counted only once.
                HashSet seenCachePaths = new HashSet();
                ArrayList uniqueCacheDirs = new ArrayList();
                while (cacheIterator.hasNext()) {
                    Object next = cacheIterator.next();
                    if (seenCachePaths.add(((File) next).getAbsolutePath())) {
                        uniqueCacheDirs.add(next);
                    }
                }
                // Delete every entry inside each cache directory, counting removals and noting failures.
                for (Object entry : uniqueCacheDirs) {
                    File dir = (File) entry;
                    ClearResult dirResult;
                    // A missing directory, or one that listFiles cannot read (null), adds zero
                    // deletions and no failure.
                    if (dir != null && dir.exists()) {
                        File[] files = dir.listFiles();
                        if (files == null) {
                            dirResult = new ClearResult(0, false);
                        } else {
                            int deleted = 0;
                            boolean failed = false;
                            for (File child : files) {
                                Object outcome;
                                try {
                                    // Each child is deleted on its own, and a thrown error is
                                    // wrapped, so one bad entry marks a failure without stopping
                                    // the rest.
                                    outcome = FileUtils.deleteRecursively(child);
                                } catch (Throwable e) {
                                    outcome = new ResultFailure(e);
                                }
                                if (outcome instanceof ResultFailure) {
                                    // A wrapped failure becomes false, so outcome is always a
                                    // Boolean below; e.g. three children with one failing give
                                    // count 2 and failed true.
                                    outcome = Boolean.FALSE;
                                }
                                if ((Boolean) outcome) {
                                    deleted++;
                                } else {
                                    failed = true;
                                }
                            }
                            dirResult = new ClearResult(deleted, failed);
                        }
                    } else {
                        dirResult = new ClearResult(0, false);
                    }
                    result = new ClearResult(result.count + dirResult.count, result.failed || dirResult.failed);
                }
                // Data directories get the same null check and path de-duplication, but they are
                // cleared through SettingsActivity.clearCachedFiles instead of deleting every
                // child.
                GameList dataDirs = new GameList(10);
                dataDirs.add(settingsActivity.getFilesDir());
                File externalFilesDir = settingsActivity.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    dataDirs.add(externalFilesDir);
                }
                ListIterator dataIterator = ListBuilderKt.build(dataDirs).listIterator(0);
                HashSet seenDataPaths = new HashSet();
                ArrayList uniqueDataDirs = new ArrayList();
                while (dataIterator.hasNext()) {
                    Object next = dataIterator.next();
                    if (seenDataPaths.add(((File) next).getAbsolutePath())) {
                        uniqueDataDirs.add(next);
                    }
                }
                Iterator dataDirIterator = uniqueDataDirs.iterator();
                while (dataDirIterator.hasNext()) {
                    ClearResult filesResult = SettingsActivity.clearCachedFiles((File) dataDirIterator.next());
                    result = new ClearResult(result.count + filesResult.count, result.failed || filesResult.failed);
                }
                boolean partial = result.failed;
                int cleared = result.count;
                // Any failure picks the partial message. Otherwise a positive count picks success,
                // and zero picks empty; e.g. 5 deletions with one failure still show partial.
                Toast.makeText(settingsActivity, settingsActivity.getString(partial ? R.string.settings_clear_cache_partial : cleared > 0 ? R.string.settings_clear_cache_success : R.string.settings_clear_cache_empty), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
