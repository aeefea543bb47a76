/*
 * Carries what one dashboard import needs between its steps: the staged source, the destination,
 * what the confirmation shows and whether the user agreed. Every field except confirmed is fixed
 * at construction. confirmed is the only mutable flag: the confirmation dialog writes it and the
 * dismissal handling reads it. An instance therefore lives from staging until the copy or
 * cancellation ends.
 */
package unnamed;

import java.io.File;

/**
 * A dashboard staged for import into the HDD, waiting for the user to confirm (ActivityTask kind 2
 * builds it, UiTask kind 6 asks, DeferredTask kind 10 copies, UiTask kind 7 reports).
 */
public final class DashboardImport {
    // The HDD folder: the app's own hakuX disk, or the folder that holds the HDD image.
    public final File rootFile;
    // The temporary folder the picked zip or folder was unpacked into; deleted when done.
    public final File tempFile;
    // The dashboard folder inside tempFile that is copied.
    public final File source;
    // What receives the files: the dashboard folder of the hakuX disk, or the HDD image.
    public final File target;
    public final String displayName;
    // Shown under the confirmation message when not null.
    public final String warning;
    public final boolean hasRetailBoot;
    public final boolean withAlias;
    // True for the app's own hakuX disk, whose dashboard folder receives a plain copy; otherwise
    // the files go into the HDD image through ImportHelper.importFiles.
    public final boolean hakux;
    // Set by the confirmation's import button (ImportDialogClickListener kind 0) before the dialog
    // goes; DscpImporter ends the import on any other dismissal.
    public boolean confirmed;

    /**
     * Stores the values exactly as given; no file is checked, created or deleted here.
     */
    public DashboardImport(File rootFile, File tempFile, File source, File target, String displayName, String warning,
            boolean hasRetailBoot, boolean withAlias, boolean hakux) {
        this.rootFile = rootFile;
        this.tempFile = tempFile;
        this.source = source;
        this.target = target;
        this.displayName = displayName;
        this.warning = warning;
        this.hasRetailBoot = hasRetailBoot;
        this.withAlias = withAlias;
        this.hakux = hakux;
    }
}
