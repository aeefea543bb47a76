/*
 * Works out a folder name from the picked document, then fills that folder under the given
 * temporary directory by unzipping or by copying a document tree. IO failures become an unchecked
 * IllegalStateException so they can pass through the callback interface.
 */
package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

import com.velvanor.x1box.SettingsActivity;

import java.io.File;
import java.io.IOException;

/**
 * Stages a picked dashboard for import into the HDD (SettingsActivity.stageDashboardImport hands it to
 * ActivityTask kind 2, which calls it with a new empty temporary folder): kind 0 unpacks the
 * picked zip, kind 1 copies the picked folder tree, into a folder inside it named after the pick
 * (a zip without ".zip"), the name the import confirmation then shows. Returns the temporary folder.
 */
public final class HddTask implements Callback {
    public final SettingsActivity activity;
    public final Uri value;
    public final int kind;

    public HddTask(SettingsActivity activity, Uri value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        File tempDir = (File) arg;
        // A zip's name comes from its display name; a folder's comes from the root document of its
        // tree.
        String name = this.kind == 0 ? this.activity.getDisplayName(this.value)
                : DocumentFolder.fromTreeUri(this.activity, this.value).getName();
        if (name == null) {
            // Falls back to the uri's last path segment when no name is found.
            name = this.value.getLastPathSegment();
        }
        // The suffix is removed case-insensitively and only at the end, e.g. Dash.ZIP becomes Dash
        // while Dash.zip.bak stays as it is.
        File staged = new File(tempDir, this.kind == 0 ? name.replaceFirst("(?i)\\.zip$", "") : name);
        try {
            if (this.kind == 0) {
                this.activity.unzip(this.value, staged);
            } else {
                // The copy starts at the tree's root document id; the trailing null and zeros are
                // passed as given.
                DocumentTreeCopier.copyTree(this.activity, this.value, DocumentsContract.getTreeDocumentId(this.value),
                        staged, null, 0, 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return tempDir;
    }
}
