/*
 * scan walks the tree depth-first through scanFolder, which lists each folder with listChildren;
 * before that, hasBootId lists each subfolder once more to decide whether it is a Chihiro game or
 * a folder to descend into. Disc images go through readTitle, which appends their index line to a
 * StringBuilder shared across the whole walk, and the finished index is written only after the
 * games are sorted. Provider and parse failures are swallowed, so a scan always returns a list,
 * possibly an empty one.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Finds the games in the games folder (a tree the user granted): disc images (.iso, which
 * includes .xiso.iso, and .chd) and Chihiro game folders, which hold a boot.id file. Subfolders
 * are searched too; a Chihiro folder is one game and is not searched further. A disc image's
 * title is the one in its default.xbe when it can be read (else its file name); each scan
 * rewrites the game index (files/game_index, see IndexedCache) that the save manager reads.
 */
public final class MediaScanner {
    /**
     * isImage and titleOf check these against the lower-cased end of a name.
     */
    public static final String[] IMAGE_EXTENSIONS = {".iso", ".chd"};

    /**
     * Column order matters: listChildren reads id, name, MIME type and size by indexes 0 to 3.
     */
    private static final String[] COLUMNS = {
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_SIZE};

    public final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    /** The games under the tree, ordered by title (case-insensitive). */
    public final List<GameEntry> scan(Uri treeUri) {
        ArrayList<GameEntry> games = new ArrayList<>();
        StringBuilder index = new StringBuilder();
        // The root's relative path is "", so the paths of its children are just their names.
        scanFolder(treeUri, DocumentsContract.getTreeDocumentId(treeUri), "", games, index);
        // Collections.sort is stable, so games with equal titles keep the order in which the walk
        // found them.
        Collections.sort(games, (a, b) -> a.title.compareToIgnoreCase(b.title));
        // The index is rebuilt from scratch on each scan, so games no longer in the tree drop out
        // of it.
        writeIndex(index.toString());
        return games;
    }

    /** The game index folder: index.tsv and the title images of the games (IndexedCache). */
    public final File indexDir() {
        return new File(this.context.getFilesDir(), "game_index");
    }

    private void writeIndex(String lines) {
        File dir = indexDir();
        dir.mkdirs();
        try {
            FileWriting.writeText(new File(dir, "index.tsv"), lines);
        } catch (RuntimeException e) {
            // The index only adds names and images to the save manager; the library works without.
        }
    }

    /**
     * The title of the disc image at uri (from its default.xbe, else from name) and one game
     * index line for it: "name, title id in hex, title, 1 when its title image was stored".
     */
    private String readTitle(Uri uri, String name, String relativePath, StringBuilder index) {
        String title = titleOf(name);
        XboxMedia media;
        try {
            // Any RuntimeException from parsing is treated like no result: the game keeps its
            // file-name title and gets no index line.
            media = XboxMediaParser.parse(this.context, uri, new ParseOptions(true));
        } catch (RuntimeException e) {
            media = null;
        }
        if (media == null) {
            return title;
        }
        // A null or blank title from the image keeps the file-name title.
        if (media.title != null && !StringUtils.isBlank(media.title)) {
            title = media.title;
        }
        String hasImage = "0";
        if (media.titleImage != null) {
            File dir = indexDir();
            dir.mkdirs();
            // hasImage becomes 1 only when PNG compression reports success.
            try (FileOutputStream out = new FileOutputStream(new IndexedCache(dir).fileFor(relativePath))) {
                if (media.titleImage.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    hasImage = "1";
                }
            } catch (IOException e) {
                // Listed without an image.
            }
        }
        // Fields are tab-separated and each line ends in \n, so tabs in the path and title are
        // replaced by spaces; example: a title id of 255 is written as ff.
        index.append(relativePath.replace('\t', ' ')).append('\t').append(Long.toHexString(media.titleId))
                .append('\t').append(title.replace('\t', ' ')).append('\t').append(hasImage).append('\n');
        return title;
    }

    // One child of a folder as the provider lists it.
    private static final class Child {
        final String documentId;
        final String name;
        final boolean directory;
        final long size;

        Child(String documentId, String name, boolean directory, long size) {
            this.documentId = documentId;
            this.name = name;
            this.directory = directory;
            this.size = size;
        }
    }

    private List<Child> listChildren(Uri treeUri, String documentId) {
        ArrayList<Child> children = new ArrayList<>();
        ContentResolver resolver = this.context.getContentResolver();
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId);
        // try-with-resources closes the cursor; a null cursor ends the loop at once and yields no
        // children.
        try (Cursor cursor = resolver.query(childrenUri, COLUMNS, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(1);
                // Rows without a display name are skipped, since the name drives paths and
                // extension checks.
                if (name == null) {
                    continue;
                }
                boolean directory = DocumentsContract.Document.MIME_TYPE_DIR.equals(cursor.getString(2));
                // A size that the provider leaves null counts as 0.
                long size = cursor.isNull(3) ? 0L : cursor.getLong(3);
                children.add(new Child(cursor.getString(0), name, directory, size));
            }
        } catch (RuntimeException e) {
            // An unreadable folder adds no games.
        }
        // If listing fails partway, the rows read before the failure are still returned.
        return children;
    }

    // folderPath is the folder's path relative to the tree root ("" for the root itself).
    private void scanFolder(Uri treeUri, String documentId, String folderPath, List<GameEntry> games, StringBuilder index) {
        for (Child child : listChildren(treeUri, documentId)) {
            // Example: a file Halo.iso in the folder Games gets the relative path Games/Halo.iso
            // and the folder path Games.
            String relativePath = folderPath.isEmpty() ? child.name : folderPath + "/" + child.name;
            Uri uri = DocumentsContract.buildDocumentUriUsingTree(treeUri, child.documentId);
            if (child.directory) {
                if (hasBootId(treeUri, child.documentId)) {
                    // A Chihiro folder is added as one game named after the folder, with size 0
                    // and no index line, and is not descended into.
                    games.add(new GameEntry(uri, child.name, relativePath, folderPath, 0L));
                } else {
                    scanFolder(treeUri, child.documentId, relativePath, games, index);
                }
            } else if (isImage(child.name)) {
                // Files that are not images are ignored.
                games.add(new GameEntry(uri, readTitle(uri, child.name, relativePath, index), relativePath, folderPath, child.size));
            }
        }
    }

    private boolean hasBootId(Uri treeUri, String documentId) {
        for (Child child : listChildren(treeUri, documentId)) {
            // Only a plain file named boot.id, in any case, marks the folder; a subfolder with
            // that name does not.
            if (!child.directory && child.name.equalsIgnoreCase("boot.id")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImage(String name) {
        // Locale.ROOT keeps lower-casing independent of the device language.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /** The file name without its image extension, e.g. "Halo.xiso.iso" gives "Halo". */
    public static String titleOf(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        String title = name;
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                title = name.substring(0, name.length() - extension.length());
                break;
            }
        }
        // Runs even when no image extension matched, so "Game.xiso" also gives "Game"; "Game.CHD"
        // gives "Game" as well.
        if (title.toLowerCase(Locale.ROOT).endsWith(".xiso")) {
            title = title.substring(0, title.length() - ".xiso".length());
        }
        return title;
    }
}
