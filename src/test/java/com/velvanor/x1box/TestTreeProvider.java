package com.velvanor.x1box;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A folder picked with the system tree picker, for tests: serves the folders under {@link #base}
 * as documents (the document id is the path below base) in the shape DocumentsContract builds.
 */
public class TestTreeProvider extends ContentProvider {
    public static final String AUTHORITY = "com.velvanor.x1box.test.tree";
    public static File base;

    /**
     * Serves folder as a picked tree and returns the tree uri the picker hands back. The files'
     * contents are registered with the content resolver (Robolectric cannot close a descriptor a
     * provider opens).
     */
    public static Uri register(File folder) throws IOException {
        base = folder.getParentFile();
        Robolectric.setupContentProvider(TestTreeProvider.class, AUTHORITY);
        Uri tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, folder.getName());
        for (Path path : Files.walk(folder.toPath()).filter(Files::isRegularFile).toArray(Path[]::new)) {
            Uri document = DocumentsContract.buildDocumentUriUsingTree(tree, base.toPath().relativize(path).toString());
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStream(document, new ByteArrayInputStream(Files.readAllBytes(path)));
        }
        return tree;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> path = uri.getPathSegments();
        String documentId = path.get(3);
        MatrixCursor cursor = new MatrixCursor(projection);
        if (path.size() > 4 && path.get(4).equals("children")) {
            File[] children = new File(base, documentId).listFiles();
            for (File child : children != null ? children : new File[0]) {
                addRow(cursor, projection, documentId + "/" + child.getName(), child);
            }
        } else {
            addRow(cursor, projection, documentId, new File(base, documentId));
        }
        return cursor;
    }

    private static void addRow(MatrixCursor cursor, String[] projection, String documentId, File file) {
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            switch (projection[i]) {
                case DocumentsContract.Document.COLUMN_DOCUMENT_ID:
                    row[i] = documentId;
                    break;
                case DocumentsContract.Document.COLUMN_DISPLAY_NAME:
                    row[i] = file.getName();
                    break;
                case DocumentsContract.Document.COLUMN_MIME_TYPE:
                    row[i] = file.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream";
                    break;
                default:
                    row[i] = null;
            }
        }
        cursor.addRow(row);
    }

    @Override
    public String getType(Uri uri) {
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
