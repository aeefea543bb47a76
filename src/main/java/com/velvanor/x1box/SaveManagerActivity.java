/*
 * Screen that lists the save titles found on the emulated hard disk and lets the user import or
 * export them. onCreate binds the views, restores any pending export selection and wires up both
 * buttons, then starts loadSaves. Scans run one at a time on a single-thread executor, and isBusy
 * blocks a second scan while one is running. setBusy shows the busy bar and disables the buttons
 * for the length of the work. Export selections are kept in fields and in the saved state, so they
 * survive recreation while the file picker is open.
 */
package com.velvanor.x1box;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import unnamed.ActivityHost;
import unnamed.AlertDialogCompat;
import unnamed.Assertions;
import unnamed.Callback;
import unnamed.ChecksumFileSource;
import unnamed.ClickListener;
import unnamed.DefaultsKey;
import unnamed.DirectoryPickerContract;
import unnamed.FileTask;
import unnamed.InitialPadding;
import unnamed.InsetsListeners;
import unnamed.InsetsRequests;
import unnamed.LazyValue;
import unnamed.ResultCallback;
import unnamed.ResultLauncher;
import unnamed.SaveEntry;
import unnamed.SaveFileContract;
import unnamed.SaveTitleAdapter;
import unnamed.StringUtils;
import unnamed.TaskCallback;
import unnamed.SaveTitle;
import unnamed.WindowInsetsHelper;

public final class SaveManagerActivity extends ActivityHost {
    public static final int DEFAULT_VALUE;
    public TextView storageText;
    public LinearProgressIndicator storageProgress;
    public LinearProgressIndicator busyBar;
    public TextView emptyText;
    public MaterialButton importButton;
    public MaterialButton exportAllButton;
    public SaveEntry currentEntry;
    public AlertDialogCompat dialog;
    /**
     * Set only through setBusy; while true, scanSaves returns without queuing anything.
     */
    public boolean isBusy;
    /**
     * Lazily yields the SharedPreferences that scanSaves reads the "hddPath" key from.
     */
    public final LazyValue prefsLazy = new LazyValue(new ChecksumFileSource(3, this));
    /**
     * A single thread runs file tasks one after another in submission order; onDestroy shuts it
     * down.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final SaveTitleAdapter adapter = new SaveTitleAdapter(this);
    /**
     * Title IDs picked for the next export, persisted under "pending_export_titles" until the
     * picker returns.
     */
    public ArrayList pendingExportTitles = new ArrayList();
    public ArrayList pendingExportSaves = new ArrayList();
    /**
     * Opens a save dialog for a zip file; launch takes the suggested file name.
     */
    public final ResultLauncher exportLauncher = registerForResult(new ResultCallback(this, 0), new SaveFileContract("application/zip"));
    public final ResultLauncher importLauncher = registerForResult(new ResultCallback(this, 1), new DirectoryPickerContract(1));

    static {
        DEFAULT_VALUE = 0;
    }

    // Shows the thumbnail, or the drive icon with some padding when there is none.
    public static void bindThumbnail(ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            view.setPadding(0, 0, 0, 0);
            return;
        }
        view.setImageResource(R.drawable.ic_xemu_hard_drive);
        // Converts 12 dp to pixels, so at density 2.0 the icon gets 24 px of padding on every
        // side.
        int padding = (int) (view.getResources().getDisplayMetrics().density * 12.0F);
        view.setPadding(padding, padding, padding, padding);
    }

    // Replaces characters not allowed in file names and limits the result to 80 characters.
    public static String sanitizeFileName(String name) {
        // Matches backslash, slash, colon, asterisk, question mark, quote, angle brackets, pipe
        // and control characters, so "a/b:c" becomes "a_b_c".
        Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|\\p{Cntrl}]");
        String replaced = pattern.matcher(name).replaceAll("_");
        String trimmed = StringUtils.trim(replaced).toString();
        // A name that is empty after trimming falls back to "save".
        return StringUtils.take(80, trimmed.length() == 0 ? "save" : trimmed);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        new DefaultsKey(this).apply();
        setContentView(R.layout.activity_save_manager);
        Window decorWindow = getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        // Edge-to-edge setup differs by API level: 35 and up, 30 and up, and older versions, which
        // use the legacy layout flags.
        if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsHelper.configureApi35(decorWindow);
        } else if (sdkInt >= Build.VERSION_CODES.R) {
            WindowInsetsHelper.configureApi30(decorWindow);
        } else {
            View decorView = decorWindow.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        View rootView = findViewById(R.id.save_manager_root);
        // Records the layout's own padding so the insets listener can build on it.
        InitialPadding localInsets = new InitialPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), rootView.getPaddingBottom());
        InsetsListeners.applyPaddingInsets(rootView, localInsets);
        InsetsRequests.requestApply(rootView);
        // After recreation, missing keys fall back to empty lists, so the pending fields are never
        // null.
        if (bundle != null) {
            ArrayList titles = bundle.getStringArrayList("pending_export_titles");
            if (titles == null) {
                titles = new ArrayList();
            }
            this.pendingExportTitles = titles;
            ArrayList saves = bundle.getStringArrayList("pending_export_saves");
            if (saves == null) {
                saves = new ArrayList();
            }
            this.pendingExportSaves = saves;
        }
        this.storageText = findViewById(R.id.tv_save_manager_storage);
        this.storageProgress = findViewById(R.id.progress_save_manager_storage);
        this.busyBar = findViewById(R.id.progress_save_manager_busy);
        this.emptyText = findViewById(R.id.tv_save_manager_empty);
        this.importButton = findViewById(R.id.btn_save_manager_import);
        this.exportAllButton = findViewById(R.id.btn_save_manager_export_all);
        RecyclerView recyclerView = findViewById(R.id.recycler_save_titles);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(this.adapter);
        MaterialButton importButton = this.importButton;
        if (importButton == null) {
            Assertions.throwUninitialized("importButton");
            throw null;
        }
        // The integer argument selects which action ClickListener performs: 0 for import, 1 for
        // export all.
        importButton.setOnClickListener(new ClickListener(this, 0));
        MaterialButton exportAllButton = this.exportAllButton;
        if (exportAllButton == null) {
            Assertions.throwUninitialized("exportAllButton");
            throw null;
        }
        exportAllButton.setOnClickListener(new ClickListener(this, 1));
        // Called last because loadSaves and setBusy dereference the view fields assigned above.
        loadSaves();
    }

    @Override
    public final void onDestroy() {
        // Dismisses any open dialog before teardown; shutdown stops new tasks but lets a running
        // task finish.
        AlertDialogCompat importDialog = this.dialog;
        if (importDialog != null) {
            importDialog.dismiss();
        }
        this.executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets an export result that arrives after recreation still know which titles and saves to
        // write.
        outState.putStringArrayList("pending_export_titles", this.pendingExportTitles);
        outState.putStringArrayList("pending_export_saves", this.pendingExportSaves);
    }

    public final void loadSaves() {
        TextView textView = this.storageText;
        if (textView == null) {
            Assertions.throwUninitialized("storageText");
            throw null;
        }
        textView.setText(R.string.save_manager_loading);
        // The two TaskCallbacks act as the processing callback and the error callback for the
        // scan.
        scanSaves(new TaskCallback(this, 3), new TaskCallback(this, 4));
    }

    public final void launchExportPicker(String suggestedName, List selectedTitleIds, List selectedSaveIds) {
        // Copies the caller's lists so later changes to them do not alter what gets exported.
        this.pendingExportTitles = new ArrayList(selectedTitleIds);
        this.pendingExportSaves = new ArrayList(selectedSaveIds);
        this.exportLauncher.launch(suggestedName);
    }

    public final void scanSaves(Callback processFn, Callback onError) {
        File hddDir = null;
        // The stored path is used only if it names an existing file.
        String path = ((SharedPreferences) this.prefsLazy.getValue()).getString("hddPath", null);
        if (path != null) {
            File localPath = new File(path);
            if (localPath.isFile()) {
                hddDir = localPath;
            }
        }
        // The fallback is Partition1 under the app's files directory, created if it does not
        // exist.
        if (hddDir == null) {
            File parentPath = new File(getFilesDir(), "hakux/hdd");
            hddDir = new File(parentPath, "Partition1");
            hddDir.mkdirs();
        }
        // This check comes after the fallback directory is created, so mkdirs runs even when a
        // scan is dropped; a dropped request calls neither callback.
        if (this.isBusy) {
            return;
        }
        // Marks the screen busy before queuing, so the buttons are disabled before the task can
        // start.
        setBusy(true);
        this.executor.execute(new FileTask(this, processFn, hddDir, onError, 1));
    }

    public final void setBusy(boolean isBusy) {
        this.isBusy = isBusy;
        LinearProgressIndicator linearProgressIndicator = this.busyBar;
        if (linearProgressIndicator == null) {
            Assertions.throwUninitialized("busyBar");
            throw null;
        }
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when it
        // toggles.
        linearProgressIndicator.setVisibility(isBusy ? View.VISIBLE : View.INVISIBLE);
        MaterialButton importButton = this.importButton;
        if (importButton == null) {
            Assertions.throwUninitialized("importButton");
            throw null;
        }
        importButton.setEnabled(!isBusy);
        MaterialButton exportAllButton = this.exportAllButton;
        if (exportAllButton == null) {
            Assertions.throwUninitialized("exportAllButton");
            throw null;
        }
        exportAllButton.setEnabled(!isBusy);
    }

    public final String buildTitleDetails(SaveTitle title) {
        // Locale.ROOT keeps the upper-casing the same on every device language, e.g. "4d530004"
        // becomes "4D530004".
        String uppercase = title.titleId.toUpperCase(Locale.ROOT);
        // The count appears twice: once to choose the plural form and once to fill its
        // placeholder.
        String saveCount = getResources().getQuantityString(R.plurals.save_manager_save_count, title.saves.size(), title.saves.size());
        String formattedSize = Formatter.formatShortFileSize(this, title.totalSize);
        return getString(R.string.save_manager_title_details, uppercase, saveCount, formattedSize);
    }
}
