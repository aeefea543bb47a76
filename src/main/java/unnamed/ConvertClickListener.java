/*
 * Handles a click on the convert action for one library entry. It dismisses the convert dialog,
 * checks that a library folder is set and writable, and resolves the entry's folder under the tree
 * root. It then builds an output name ending in .xiso.iso, and if no existing file has that name,
 * shows a confirmation dialog whose positive button passes the output, name and entry to
 * ConfirmDialogClickListener.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.R;

import java.util.ArrayList;
import java.util.Locale;

public final class ConvertClickListener implements View.OnClickListener {
    public final DialogHolder dialogRef;
    public final GameLibraryActivity activity;
    public final ArrayList entries;
    public final int position;

    public ConvertClickListener(DialogHolder dialogRef, GameLibraryActivity activity, ArrayList entries, int position) {
        this.dialogRef = dialogRef;
        this.activity = activity;
        this.entries = entries;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        byte[] signatureBytes = GameLibraryActivity.SHARED_BYTES;
        Object dialog = this.dialogRef.value;
        // A null holder value means the dialog was never set, and the click ends in a throw
        // instead of continuing.
        if (dialog == null) {
            Assertions.throwUninitialized("convertDialog");
            throw null;
        }
        ((AlertDialogCompat) dialog).dismiss();
        GameEntry gameEntry = (GameEntry) this.entries.get(this.position);
        GameLibraryActivity activity = this.activity;
        Uri uri = activity.libraryFolderUri;
        if (uri == null) {
            Toast.makeText(activity, activity.getString(R.string.library_no_folder), Toast.LENGTH_SHORT).show();
        } else if (!activity.hasWriteAccess(uri)) {
            Toast.makeText(activity, activity.getString(R.string.library_convert_write_permission), Toast.LENGTH_LONG).show();
            activity.folderPickerLauncher.launch(uri);
        } else {
            DocumentFolder root = DocumentFolder.fromTreeUri(activity, uri);
            DocumentFolder folder = GameLibraryActivity.resolveFolder(root, gameEntry.folderPath);
            if (folder == null) {
                Toast.makeText(activity, activity.getString(R.string.library_convert_resolve_failed), Toast.LENGTH_LONG).show();
                return;
            }
            String relativePath = gameEntry.relativePath;
            // Keeps the text after the last slash, or the whole path if it has none, so
            // "games/Title.ISO" gives "Title.ISO".
            String baseName = StringUtils.substringAfterLast(relativePath, '/', relativePath);
            String lowerName = baseName.toLowerCase(Locale.ROOT);
            // The suffix test uses a lowercased copy so ".ISO" also matches, but dropLast trims
            // the original name and keeps its case: "Title.ISO" becomes "Title", and the output is
            // "Title.xiso.iso".
            if (StringMatchKt.endsWith(lowerName, ".iso", false)) {
                baseName = StringUtils.dropLast(4, baseName);
            }
            String outputName = baseName.concat(".xiso.iso");
            DocumentFolder output = folder.findFile(outputName);
            // An existing file with the output name stops here, so it is never overwritten.
            if (output != null && output.exists()) {
                Toast.makeText(activity, activity.getString(R.string.library_convert_create_output_failed), Toast.LENGTH_LONG).show();
                return;
            }
            DialogBuilder dialogBuilder = new DialogBuilder(activity, 0);
            dialogBuilder.setTitle(R.string.library_convert_confirm_title);
            dialogBuilder.params.message = activity.getString(R.string.library_convert_confirm_message, outputName);
            // output can be null here, which means no file with that name was found.
            dialogBuilder.setPositiveButton(R.string.library_convert_action, new ConfirmDialogClickListener(output, activity, outputName, gameEntry, 0));
            dialogBuilder.setNegativeButton(android.R.string.cancel, null);
            dialogBuilder.show();
        }
    }
}
