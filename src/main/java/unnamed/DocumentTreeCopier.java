/*
 * Walks a picked document tree through the content resolver and writes each file into a matching
 * local folder. copyTree lists a folder's children with listChildren, counts the files there, then
 * copies files by stream and recurses into subfolders. It threads the copied count through the
 * recursion, so the top call returns the grand total. A file that cannot be opened or written
 * stops the whole copy with an IOException; files already written stay in place.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Copies a folder the user picked with the system tree picker into a local folder. */
public final class DocumentTreeCopier {
    private DocumentTreeCopier() {
    }

    /**
     * Copies the children of documentId (a document of the picked tree treeUri) into dest, folders
     * recursively. copied and seen are the counts of files copied and files met so far (0 at the
     * top); progress, when not null, gets (copied, seen) after each file. Returns the number of
     * files copied, including the copied count passed in.
     */
    public static int copyTree(Activity activity, Uri treeUri, String documentId, File dest, ProgressCallback progress,
            int copied, int seen) throws IOException {
        // The destination folder is made first; if it cannot be made, opening the first target
        // file fails with an IOException.
        dest.mkdirs();
        List<String[]> children = listChildren(activity, treeUri, documentId);
        // Files are counted before any copy, so progress knows the total ahead of time; example:
        // called with seen 0 on a folder of two files, progress gets (1, 2) then (2, 2).
        for (String[] child : children) {
            if (!DocumentsContract.Document.MIME_TYPE_DIR.equals(child[2])) {
                seen++;
            }
        }
        for (String[] child : children) {
            String childId = child[0];
            String name = child[1];
            File target = new File(dest, name);
            if (DocumentsContract.Document.MIME_TYPE_DIR.equals(child[2])) {
                // The subfolder's copies come back in the returned count; its target File becomes
                // the subfolder's dest.
                copied = copyTree(activity, treeUri, childId, target, progress, copied, seen);
                continue;
            }
            // Each child Uri is built from the tree Uri and the child's id, keeping it within the
            // granted tree.
            Uri childUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, childId);
            InputStream in = activity.getContentResolver().openInputStream(childUri);
            // openInputStream may return null; that case becomes an IOException naming the file.
            if (in == null) {
                throw new IOException("Could not open " + name);
            }
            // Both streams close even when copying fails; an existing local file of the same name
            // is overwritten.
            try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                AppUtils.copyStream(input, out);
            }
            // Counted only after the stream copy has finished, so progress never includes a partly
            // written file.
            copied++;
            if (progress != null) {
                progress.onProgress(copied, seen);
            }
        }
        return copied;
    }

    // Each child as {document id, display name, MIME type}.
    private static List<String[]> listChildren(Activity activity, Uri treeUri, String documentId) {
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId);
        ArrayList<String[]> children = new ArrayList<>();
        Cursor cursor = activity.getContentResolver().query(childrenUri, new String[]{
                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                DocumentsContract.Document.COLUMN_MIME_TYPE}, null, null, null);
        // A null cursor makes the folder look empty.
        if (cursor == null) {
            return children;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                // A name with a path separator could leave dest; such entries are skipped.
                if (name == null || name.contains("/") || name.equals(".") || name.equals("..")) {
                    continue;
                }
                // Array order matches the indices copyTree reads: id, name, MIME type.
                children.add(new String[]{cursor.getString(0), name, cursor.getString(2)});
            }
        } finally {
            cursor.close();
        }
        return children;
    }
}
