/*
 * Serves a folder of the test's file system as a document tree for GameLibraryActivityTest.
 * register stores the parent folder in the static base, installs the provider under AUTHORITY and
 * returns the tree uri. Document ids are paths relative to base, which id and file convert back
 * and forth. query answers both single-document and children queries from the uri's path segments.
 * call handles document creation and deletion on disk.
 */
package com.velvanor.x1box;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * A folder picked with the system tree picker, for tests: serves the files under base as
 * documents (the document id is the path below base) in the shape DocumentsContract builds, and
 * answers its create and delete calls.
 */
public class LibraryTreeProvider extends ContentProvider {
    public static final String AUTHORITY = "com.velvanor.x1box.test.library";
    /**
     * Static, so it is shared by every instance, and register must set it before any uri is used;
     * registering another folder replaces it for all later calls.
     */
    public static File base;

    /** Serves folder as a picked tree and returns the tree uri the picker hands back. */
    public static Uri register(File folder) {
        // base is the parent, so the picked folder's own id is its name, such as "games".
        base = folder.getParentFile();
        Robolectric.setupContentProvider(LibraryTreeProvider.class, AUTHORITY);
        return treeUri(folder);
    }

    /** The tree uri the picker returns for folder (a folder below base). */
    public static Uri treeUri(File folder) {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, id(folder));
    }

    private static String id(File file) {
        // Produces the id relative to base: with base /t/tree, the file /t/tree/games/a.iso gives
        // "games/a.iso".
        return base.toPath().relativize(file.toPath()).toString();
    }

    private static File file(Uri documentUri) {
        return new File(base, DocumentsContract.getDocumentId(documentUri));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> path = uri.getPathSegments();
        MatrixCursor cursor = new MatrixCursor(projection);
        // Segment 3 is the document id in both uri forms: [tree, games, document, games/a.iso] for
        // a single document, and the same with "children" appended for a listing.
        File file = new File(base, path.get(3));
        if (path.size() > 4) {
            File[] children = file.listFiles();
            // listFiles gives null when the document is not a directory, which yields an empty
            // cursor.
            for (File child : children != null ? children : new File[0]) {
                addRow(cursor, projection, child);
            }
        } else if (file.exists()) {
            addRow(cursor, projection, file);
        }
        return cursor;
    }

    private static void addRow(MatrixCursor cursor, String[] projection, File file) {
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            switch (projection[i]) {
                case DocumentsContract.Document.COLUMN_DOCUMENT_ID:
                    row[i] = id(file);
                    break;
                case DocumentsContract.Document.COLUMN_DISPLAY_NAME:
                    row[i] = file.getName();
                    break;
                case DocumentsContract.Document.COLUMN_MIME_TYPE:
                    // Every file, whatever its contents, is reported with the generic binary type.
                    row[i] = file.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream";
                    break;
                case DocumentsContract.Document.COLUMN_SIZE:
                    row[i] = file.length();
                    break;
                default:
                    // Columns this provider does not know are left null so the row still matches
                    // the projection's width.
                    row[i] = null;
            }
        }
        cursor.addRow(row);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns the caller's mode string, such as "r" or "rw", into open flags for the
        // file.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    // DocumentsContract.createDocument and deleteDocument.
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The "uri" extra is the parent folder's uri for a create and the document's own uri for a
        // delete.
        Uri uri = extras.getParcelable("uri");
        Bundle out = new Bundle();
        try {
            if (method.equals("android:createDocument")) {
                File created = new File(file(uri), extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME));
                // An existing name makes createNewFile return false, and the create then fails
                // with an exception rather than choosing another name.
                if (!created.createNewFile()) {
                    throw new IllegalStateException("exists: " + created);
                }
                // The new document's uri is built on the caller's tree, so it stays under the same
                // grant.
                out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, id(created)));
            } else if (method.equals("android:deleteDocument") && !file(uri).delete()) {
                throw new IllegalStateException("cannot delete " + uri);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME types are reported here; query reports the types through its rows.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
