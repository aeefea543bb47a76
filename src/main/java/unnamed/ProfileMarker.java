/*
 * Writes a one-byte marker file to the app's files directory after a profile install.
 */
package unnamed;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the outcome of the last profile install: whether a forced install wrote the profile.
 */
public final class ProfileMarker {
    public static final String FILE_NAME = "profileinstaller_profileInstalled.dat";

    public static void write(Context context, boolean installed) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        // FileOutputStream replaces any existing content, writeBoolean stores a single byte, 1 or
        // 0, and try-with-resources closes the stream.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBoolean(installed);
        } catch (IOException e) {
            // The marker is informational; a failed write leaves the previous one.
        }
    }
}
