/*
 * Walks the user through four set-up choices: an HDD image, a games folder, an MCPX boot ROM and a
 * flash BIOS. Finish only works once all four are in place. onCreate reloads the stored uris and
 * paths, builds the views and calls refreshUi, which every later change calls again to recompute
 * statuses and button states. Picked documents are copied off the UI thread by the four-argument
 * importFile, fingerprinted by size and MD5, then checked by a validator before the copy's path
 * reaches onDone. The copying flag is shared by the worker and the UI; while it is set, no second
 * copy starts and every picker and Finish stay disabled.
 */
package com.velvanor.x1box;

import android.content.SharedPreferences;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.ActionDispatcher;
import unnamed.ActivityHost;
import unnamed.Callback;
import unnamed.CollectionOpsKt;
import unnamed.DeferredTask;
import unnamed.DirectoryPickerContract;
import unnamed.FileFingerprint;
import unnamed.FilePickerCallback;
import unnamed.MappingFunction;
import unnamed.ResultLauncher;

/**
 * First-run set-up: the HDD image, the games folder, the MCPX boot ROM and the flash BIOS. Picked
 * files are checked by extension, copied into the app's files (hdd.img, mcpx.bin, flash.bin) and
 * remembered in "x1box_prefs"; finishing stores "setup_complete" and opens the game library.
 */
public final class SetupWizardActivity extends ActivityHost {
    /** Extensions accepted for the HDD image, the MCPX ROM and the flash BIOS. */
    public static final Set<String> HDD_TYPES = typeSet("img", "qcow2");
    /**
     * The MCPX and flash steps accept the same extensions. Every set comes from typeSet, so it is
     * unmodifiable and keeps its listing order.
     */
    public static final Set<String> MCPX_TYPES = typeSet("bin", "rom");
    public static final Set<String> FLASH_TYPES = typeSet("bin", "rom");
    /** Every extension some step accepts. */
    public static final Set<String> KNOWN_TYPES = knownTypes();

    /** The MCPX boot ROM is 512 bytes. */
    public static final long MCPX_SIZE = 512L;
    /** Flash BIOS images are 256 KiB, or that mirrored to 512 KiB or 1 MiB. */
    public static final long[] FLASH_SIZES = {256L * 1024, 512L * 1024, 1024L * 1024};

    /**
     * These point at the same unmodifiable static sets rather than holding copies, so they cannot
     * be changed per instance.
     */
    public final Set<String> hddTypes = HDD_TYPES;
    public final Set<String> mcpxTypes = MCPX_TYPES;
    public final Set<String> flashTypes = FLASH_TYPES;

    /**
     * Each uri is the document the user picked, and each path is its copy in the app's files. The
     * HDD, MCPX and flash steps count as done by path, not uri. The games folder has only a uri.
     */
    public Uri hddUri;
    public String hddPath;
    public Uri gamesFolderUri;
    public Uri mcpxUri;
    public String mcpxPath;
    public Uri flashUri;
    public String flashPath;
    // Set while a picked file is being copied; a second copy does not start meanwhile.
    public boolean copying;

    /**
     * Each launcher pairs a FilePickerCallback tagged 0 to 3 with a picker contract. The HDD, MCPX
     * and flash pickers open a single document; the games folder picker opens a tree. They are
     * created as field initializers, so they exist before onCreate runs.
     */
    public final ResultLauncher hddPickerLauncher = registerForResult(new FilePickerCallback(this, 0),
            new DirectoryPickerContract(DirectoryPickerContract.OPEN_DOCUMENT));
    public final ResultLauncher gamesFolderLauncher = registerForResult(new FilePickerCallback(this, 1),
            new DirectoryPickerContract(DirectoryPickerContract.OPEN_TREE));
    public final ResultLauncher mcpxPickerLauncher = registerForResult(new FilePickerCallback(this, 2),
            new DirectoryPickerContract(DirectoryPickerContract.OPEN_DOCUMENT));
    public final ResultLauncher flashPickerLauncher = registerForResult(new FilePickerCallback(this, 3),
            new DirectoryPickerContract(DirectoryPickerContract.OPEN_DOCUMENT));

    /**
     * These stay null until buildViews runs. Each refresh method checks its view for null first,
     * so it can be called safely before that.
     */
    public TextView stepsText;
    public TextView hddStatus;
    public TextView gamesFolderStatus;
    public TextView mcpxStatus;
    public TextView flashStatus;
    public Button hddButton;
    public Button gamesFolderButton;
    public Button mcpxButton;
    public Button flashButton;
    public Button finishButton;

    /**
     * A LinkedHashSet keeps the given order, so showTypeError lists ".img, .qcow2" as declared.
     * Duplicate arguments collapse to one entry.
     */
    private static Set<String> typeSet(String... types) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        Collections.addAll(set, types);
        return Collections.unmodifiableSet(set);
    }

    /**
     * Reads HDD_TYPES, MCPX_TYPES and FLASH_TYPES, so KNOWN_TYPES must stay declared after them;
     * otherwise they would still be null here. The union drops repeats, giving img, qcow2, bin,
     * rom.
     */
    private static Set<String> knownTypes() {
        LinkedHashSet<String> set = new LinkedHashSet<>(HDD_TYPES);
        set.addAll(MCPX_TYPES);
        set.addAll(FLASH_TYPES);
        return Collections.unmodifiableSet(set);
    }

    /** The app's preferences file, "x1box_prefs" (mode 0, private). */
    public final SharedPreferences prefs() {
        return getSharedPreferences("x1box_prefs", MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys give null, and parseUri passes null through, so a fresh install starts with
        // every step unset. State is loaded before buildViews and refreshUi so the first statuses
        // already reflect earlier picks.
        SharedPreferences prefs = prefs();
        this.hddUri = parseUri(prefs.getString("hddUri", null));
        this.hddPath = prefs.getString("hddPath", null);
        this.gamesFolderUri = parseUri(prefs.getString("gamesFolderUri", null));
        this.mcpxUri = parseUri(prefs.getString("mcpxUri", null));
        this.mcpxPath = prefs.getString("mcpxPath", null);
        this.flashUri = parseUri(prefs.getString("flashUri", null));
        this.flashPath = prefs.getString("flashPath", null);
        buildViews();
        refreshUi();
    }

    private static Uri parseUri(String text) {
        return text != null ? Uri.parse(text) : null;
    }

    // One block per step: a title, a status line and the button that opens the picker.
    private void buildViews() {
        // Converts 16 dp to pixels and truncates. For example, a density of 2.0 gives 32 px and
        // 1.5 gives 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        ScrollView container = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        container.addView(content);

        TextView title = new TextView(this);
        title.setTextSize(22);
        title.setText("Set up x1box");
        content.addView(title);
        this.stepsText = new TextView(this);
        content.addView(this.stepsText);

        this.hddStatus = addStep(content, "1. HDD image");
        this.hddButton = addButton(content, "Choose HDD image", view -> this.hddPickerLauncher.launch(new String[]{"*/*"}));
        this.gamesFolderStatus = addStep(content, "2. Games folder");
        this.gamesFolderButton = addButton(content, "Choose games folder", view -> this.gamesFolderLauncher.launch(null));
        this.mcpxStatus = addStep(content, "3. MCPX boot ROM");
        this.mcpxButton = addButton(content, "Choose MCPX ROM", view -> this.mcpxPickerLauncher.launch(new String[]{"*/*"}));
        this.flashStatus = addStep(content, "4. Flash BIOS");
        this.flashButton = addButton(content, "Choose flash BIOS", view -> this.flashPickerLauncher.launch(new String[]{"*/*"}));
        // Finish starts out with whatever state updateNavigation gives it. Its handler,
        // finishSetup, checks the conditions again on its own.
        this.finishButton = addButton(content, "Finish", view -> finishSetup());

        // The container is attached first so the posted task runs after the views have been laid
        // out.
        setContentView(container);
        // Once laid out, the content takes most of the screen's height.
        container.post(new DeferredTask(container, 11, content));
    }

    /**
     * Returns only the status line so callers can update it later. The heading gets 16 dp of top
     * padding to separate one step from the next.
     */
    private TextView addStep(LinearLayout content, String name) {
        TextView heading = new TextView(this);
        heading.setTextSize(18);
        heading.setText(name);
        heading.setPadding(0, (int) (16 * getResources().getDisplayMetrics().density), 0, 0);
        content.addView(heading);
        TextView status = new TextView(this);
        content.addView(status);
        return status;
    }

    private Button addButton(LinearLayout content, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        content.addView(button);
        return button;
    }

    /** Brings every view up to date with the stored choices. */
    public final void refreshUi() {
        refreshHddViews();
        updateGamesFolder();
        updateMcpxStatus();
        updateFlashStatus();
        refreshSteps();
    }

    public final void refreshHddViews() {
        if (this.hddStatus == null) {
            return;
        }
        // While any copy runs and no HDD copy exists yet, this shows progress. An existing copy
        // keeps showing as Ready.
        if (this.copying && this.hddPath == null) {
            this.hddStatus.setText("Copying file...");
        } else {
            this.hddStatus.setText(describe(this.hddPath, this.hddUri));
        }
    }

    public final void updateGamesFolder() {
        if (this.gamesFolderStatus == null) {
            return;
        }
        // The folder step counts as done as soon as a uri is stored; nothing checks that the
        // folder still exists.
        this.gamesFolderStatus.setText(this.gamesFolderUri != null ? displayName(this.gamesFolderUri) : "Not chosen");
    }

    public final void updateMcpxStatus() {
        if (this.mcpxStatus == null) {
            return;
        }
        this.mcpxStatus.setText(describe(this.mcpxPath, this.mcpxUri));
    }

    public final void updateFlashStatus() {
        if (this.flashStatus == null) {
            return;
        }
        this.flashStatus.setText(describe(this.flashPath, this.flashUri));
    }

    // A step is done when its copy exists in the app's files.
    private String describe(String path, Uri uri) {
        // A stored path whose file is gone shows "Not chosen", even if a uri is still remembered.
        // If the copy exists but the uri is null, it shows a plain "Ready".
        if (path != null && new File(path).isFile()) {
            return uri != null ? "Ready: " + displayName(uri) : "Ready";
        }
        return "Not chosen";
    }

    private static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    /** The number of finished steps, in order HDD image, games folder, MCPX, flash. */
    public final int completedSteps() {
        // Counts each step on its own, in any order. For example, with HDD, folder and flash
        // present but no MCPX file, the result is 3 and Finish stays off.
        int done = 0;
        if (isFile(this.hddPath)) {
            done++;
        }
        if (this.gamesFolderUri != null) {
            done++;
        }
        if (isFile(this.mcpxPath)) {
            done++;
        }
        if (isFile(this.flashPath)) {
            done++;
        }
        return done;
    }

    /** The count of finished steps, and what can be pressed now. */
    public final void refreshSteps() {
        if (this.stepsText == null) {
            return;
        }
        this.stepsText.setText(completedSteps() + " of 4 steps done");
        updateNavigation();
    }

    /** No picker opens while a copy runs; Finish is offered once every step is done. */
    public final void updateNavigation() {
        // All buttons are created together in buildViews, so checking finishButton is enough to
        // guard the other four.
        if (this.finishButton == null) {
            return;
        }
        // Every picker is disabled while a copy runs, matching the early return in importFile.
        this.hddButton.setEnabled(!this.copying);
        this.gamesFolderButton.setEnabled(!this.copying);
        this.mcpxButton.setEnabled(!this.copying);
        this.flashButton.setEnabled(!this.copying);
        this.finishButton.setEnabled(!this.copying && completedSteps() == 4);
    }

    /** Stores that set-up is complete and opens the game library. */
    public final void finishSetup() {
        // Checked again here because the button's enabled state can be stale. For example, a copy
        // may have started, or a stored file may have vanished since the last refresh.
        if (this.copying || completedSteps() != 4) {
            return;
        }
        // apply writes asynchronously. finish then removes the wizard so Back does not return to
        // it from the library.
        prefs().edit().putBoolean("setup_complete", true).apply();
        startActivity(new Intent(this, GameLibraryActivity.class));
        finish();
    }

    /** The picked document's name, or the last segment of its uri when the provider has none. */
    public final String displayName(Uri uri) {
        String name = null;
        // try-with-resources closes the cursor, and a null cursor just leaves name unset. Only the
        // first row's first column is read.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // Tree uris and some providers cannot be queried; the uri is used instead.
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // Falls back to the full uri string, so the result is never null. isAcceptedType relies on
        // this.
        return name != null ? name : uri.toString();
    }

    /** True when the picked file's extension (any case) is one of types. */
    public final boolean isAcceptedType(Uri uri, Set types) {
        String name = displayName(uri);
        // For "Bios.ROM", dot is 4 and "ROM" lowercases to "rom", which is accepted. "image." ends
        // in a dot and "README" has none, so both are refused. Locale.ROOT keeps the lowercasing
        // free of locale-specific case rules.
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return false;
        }
        return types.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** Tells the user which extensions the step accepts, e.g. ".img, .qcow2". */
    public final void showTypeError(Set types) {
        String accepted = CollectionOpsKt.joinToString(types, ", ", null, null, new MappingFunction(24), 30);
        Toast.makeText(this, "Unsupported file type. Choose a " + accepted + " file.", Toast.LENGTH_LONG).show();
    }

    /**
     * Copies the picked document into the app's files under name, replacing an earlier copy, and
     * returns the copy's absolute path, or null when the copy failed. Runs on the calling thread.
     */
    public final String importFile(Uri uri, String name) {
        // Data goes to a ".tmp" sibling first, so the target is replaced only after a complete
        // copy. Any read or write failure deletes the partial temp file and returns null.
        File target = new File(getFilesDir(), name);
        File temp = new File(getFilesDir(), name + ".tmp");
        try (InputStream input = getContentResolver().openInputStream(uri)) {
            // openInputStream can return null for some providers; that is treated as a failed copy
            // with nothing written.
            if (input == null) {
                return null;
            }
            try (OutputStream output = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at end of stream. A zero-length read just loops again.
                while ((read = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                }
            }
        } catch (IOException | SecurityException e) {
            temp.delete();
            return null;
        }
        // The earlier copy is removed before the rename. If the rename fails, the temp file is
        // deleted and null is returned.
        target.delete();
        if (!temp.renameTo(target)) {
            temp.delete();
            return null;
        }
        return target.getAbsolutePath();
    }

    /**
     * Copies the picked document as name off the UI thread, then checks the copy with validator
     * (FileFingerprint -> error text or null). A copy that fails the check is deleted and its
     * error shown; a good one replaces the earlier copy and is handed to onDone (its path) on the
     * UI thread.
     */
    public final void importFile(Uri uri, String name, Callback validator, Callback onDone) {
        // A call made during another copy returns silently, and neither validator nor onDone runs
        // for it.
        if (this.copying) {
            return;
        }
        // The flag is set and the UI refreshed before the thread starts, so the buttons disable at
        // once.
        this.copying = true;
        refreshUi();
        Toast.makeText(this, "Copying file...", Toast.LENGTH_SHORT).show();
        // Resolved here, before the worker starts, and reused in every message the worker builds.
        String displayName = displayName(uri);
        new Thread(() -> {
            // Checked under a temporary name: a refused file leaves an earlier good copy in place.
            String path = importFile(uri, name + ".new");
            // For name "mcpx.bin", the data moves from mcpx.bin.new.tmp to mcpx.bin.new, and only
            // after passing validation to mcpx.bin.
            File copy = new File(getFilesDir(), name);
            String error = null;
            if (path == null) {
                error = "Failed to copy " + displayName;
            } else {
                FileFingerprint fingerprint = fingerprint(new File(path), displayName);
                // An unreadable copy gets a read error. Otherwise, the validator's text, or null,
                // decides whether the copy is kept or deleted.
                error = fingerprint == null ? "Failed to read " + displayName : (String) validator.invoke(fingerprint);
                if (error != null) {
                    new File(path).delete();
                } else {
                    copy.delete();
                    new File(path).renameTo(copy);
                }
            }
            // Copied into a variable assigned once so the UI lambda can capture it.
            String failure = error;
            runOnUiThread(() -> {
                // copying is cleared before onDone and refreshUi, so the statuses and buttons they
                // recompute see the copy as finished.
                this.copying = false;
                if (failure != null) {
                    Toast.makeText(this, failure, Toast.LENGTH_LONG).show();
                } else {
                    onDone.invoke(copy.getAbsolutePath());
                }
                refreshUi();
            });
        }).start();
    }

    // Size and MD5 of the copied file (ActionDispatcher kind 11 reads it through the digest).
    private static FileFingerprint fingerprint(File file, String displayName) {
        try (FileInputStream stream = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The dispatcher feeds the stream through the digest and returns the byte count as a
            // Long. The digest's bytes are then boxed so joinToString can render them.
            long size = (Long) new ActionDispatcher(11, stream).invoke(digest);
            ArrayList<Byte> bytes = new ArrayList<>();
            for (byte b : digest.digest()) {
                bytes.add(b);
            }
            String md5 = CollectionOpsKt.joinToString(bytes, "", null, null, new MappingFunction(23), 30);
            return new FileFingerprint(size, displayName, md5);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Null when the file can be the MCPX boot ROM, else why not. */
    public final String validateSelectedMcpxFile(FileFingerprint fingerprint) {
        // For example, a 1024-byte file gives "Not an MCPX ROM: name is 1024 bytes, an MCPX ROM is
        // 512 bytes."
        if (fingerprint.sizeBytes != MCPX_SIZE) {
            return "Not an MCPX ROM: " + fingerprint.displayName + " is " + fingerprint.sizeBytes
                    + " bytes, an MCPX ROM is " + MCPX_SIZE + " bytes.";
        }
        return null;
    }

    /** Null when the file can be the flash BIOS, else why not. */
    public final String validateSelectedFlashFile(FileFingerprint fingerprint) {
        // Only exact sizes pass: 262144, 524288 or 1048576 bytes. A file of 262145 bytes is
        // refused.
        for (long size : FLASH_SIZES) {
            if (fingerprint.sizeBytes == size) {
                return null;
            }
        }
        return "Not a flash BIOS: " + fingerprint.displayName + " is " + fingerprint.sizeBytes
                + " bytes; a BIOS image is 256 KiB, 512 KiB or 1 MiB.";
    }
}
