/*
 * Copies a user-picked file from a content URI into the app's ROM folder through a temporary file,
 * checks its size with a callback, and then renames it into place. importMbrom fixes the file name
 * and size check for the media-board ROM; importFile does the general work and reports success as
 * a boolean.
 */
package unnamed;

import android.net.Uri;

import com.velvanor.x1box.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Imports the Chihiro ROM files into the "chihiro-roms" folder of the app's files folder, where
 * HakuxUtils.findRomDirectory looks for them.
 */
public final class ChihiroFiles {
    public static final String MBROM_NAME = "chihiro_mbrom.bin";

    private ChihiroFiles() {
    }

    /**
     * Only builds the path; importFile is what creates the folder.
     */
    public static File romDirectory(SettingsActivity activity) {
        return new File(activity.getFilesDir(), "chihiro-roms");
    }

    // The media-board ROM: any file of 1 byte to 4 MiB (MappingFunction kind 0).
    public static boolean importMbrom(SettingsActivity activity, Uri uri) {
        return importFile(activity, uri, MBROM_NAME, new MappingFunction(0));
    }

    /**
     * Copies the picked file into the ROM folder under name when sizeCheck accepts its size (a
     * Long); a rejected or unreadable file leaves an existing copy untouched. Returns whether the
     * file was imported.
     */
    public static boolean importFile(SettingsActivity activity, Uri uri, String name, Callback sizeCheck) {
        File dir = romDirectory(activity);
        // The result of mkdirs is not checked; an existing folder is fine, and a folder that
        // cannot be made shows up as an IOException when the temporary file is opened.
        dir.mkdirs();
        // Copying to name + ".tmp" first means a rejected or half-copied file never replaces the
        // existing ROM.
        File temp = new File(dir, name + ".tmp");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            // Try-with-resources closes both streams before the size is read and the file is
            // renamed.
            try (InputStream input = in; OutputStream out = new FileOutputStream(temp)) {
                AppUtils.copyStream(input, out);
            }
            // The size goes in as a boxed Long; any answer other than Boolean.TRUE, including
            // null, rejects the file.
            if (!Boolean.TRUE.equals(sizeCheck.invoke(temp.length()))) {
                return false;
            }
            File target = new File(dir, name);
            // Removes any old copy so the renamed file can take its name.
            target.delete();
            return temp.renameTo(target);
        } catch (IOException | SecurityException e) {
            return false;
        } finally {
            // Runs on every path. After a successful rename the temporary file is gone, so this
            // does nothing; otherwise it removes the leftover copy.
            temp.delete();
        }
    }
}
