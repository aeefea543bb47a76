/*
 * Reads which mods are switched on for one title from a per-title text file in the app's private
 * files directory; enabledIds parses the file again on every call.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The enabled mods of one title: a file with one mod id per line.
 */
public final class ModSettings {
    public final File file;

    public ModSettings(String titleId, Context context) {
        this.file = new File(context.getFilesDir(), "hakux/mods/" + titleId + "/enabled.txt");
    }

    /**
     * Lines are trimmed and blank ones skipped, and the LinkedHashSet keeps first-seen order while
     * dropping repeats: "a\r\n\n a \nb" gives {a, b}. A missing file gives an empty set.
     */
    public final Set enabledIds() {
        LinkedHashSet ids = new LinkedHashSet();
        if (file.isFile()) {
            try {
                for (String line : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n")) {
                    if (!line.trim().isEmpty()) {
                        ids.add(line.trim());
                    }
                }
            } catch (IOException ignored) {
                // An unreadable file counts as no mod enabled.
            }
        }
        return ids;
    }
}
