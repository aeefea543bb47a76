/*
 * Wraps a document Uri inside a granted tree and answers questions about it by querying the
 * content resolver one column at a time. fromTreeUri turns a picker tree Uri into the Uri of its
 * root document. listFiles builds child Uris from the same tree, so each child can be queried,
 * listed or deleted the same way. Provider failures come back as null, false or an empty list, not
 * as exceptions.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * A document (file or folder) inside a tree the user granted through the system folder picker,
 * read and changed through DocumentsContract. uri is the document's Uri within its tree.
 */
public final class DocumentFolder {
    public final Context context;
    public final Uri uri;

    public DocumentFolder(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    // The root folder of a tree Uri returned by the folder picker.
    public static DocumentFolder fromTreeUri(Context context, Uri treeUri) {
        // The tree's root document id is read from the tree Uri and combined with it, giving a
        // document Uri that stays inside the tree.
        String documentId = DocumentsContract.getTreeDocumentId(treeUri);
        return new DocumentFolder(context, DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId));
    }

    public final Uri getUri() {
        return this.uri;
    }

    // Reads one column of this document; null when the provider has no row or no value.
    private String queryString(String column) {
        ContentResolver resolver = this.context.getContentResolver();
        // Try-with-resources closes the cursor on every path; a null cursor, no first row or a SQL
        // null value all fall through to null.
        try (Cursor cursor = resolver.query(this.uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // A document the provider no longer knows reads as missing.
        }
        return null;
    }

    public final String getName() {
        return queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    public final String getType() {
        return queryString(DocumentsContract.Document.COLUMN_MIME_TYPE);
    }

    public final boolean isDirectory() {
        // A missing document has a null type, which compares unequal, so it reads as not a
        // directory.
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(getType());
    }

    public final boolean exists() {
        // Asks for the document id column: a row with a value means the provider still knows the
        // document.
        return queryString(DocumentsContract.Document.COLUMN_DOCUMENT_ID) != null;
    }

    public final boolean delete() {
        try {
            // Provider failures, including a document that cannot be deleted, come back as false.
            return DocumentsContract.deleteDocument(this.context.getContentResolver(), this.uri);
        } catch (Exception e) {
            return false;
        }
    }

    // The documents directly inside this folder; empty for a file or an unreadable folder.
    public final List<DocumentFolder> listFiles() {
        List<DocumentFolder> children = new ArrayList<>();
        // The children Uri is built from this document's own id within its tree, so it works for
        // any folder reached through fromTreeUri or listFiles.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(this.uri, DocumentsContract.getDocumentId(this.uri));
        try (Cursor cursor = this.context.getContentResolver().query(childrenUri,
                new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Only the id is read per row; names and types are queried later, one call per
                // child.
                children.add(new DocumentFolder(this.context, DocumentsContract.buildDocumentUriUsingTree(this.uri, cursor.getString(0))));
            }
        } catch (Exception e) {
            // Listed as empty.
        }
        return children;
    }

    // The child with exactly this display name, or null.
    public final DocumentFolder findFile(String name) {
        // Costs one listing query plus one name query per child up to the match; when names
        // repeat, the first child in provider order wins.
        for (DocumentFolder child : listFiles()) {
            if (name.equals(child.getName())) {
                return child;
            }
        }
        return null;
    }
}
