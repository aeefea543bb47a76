/*
 * Loads a game's cheats from its file once, in the constructor, into an in-memory list, and
 * rewrites the whole file after every add, remove or enable change. parse turns text into entries,
 * and save writes them back in the same form with explicit enabled=0/1 and once=0/1 lines, so a
 * saved file parses back to the same entries. list hands out the live list, so changes made
 * through it reach the file only at the next save.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The cheats of one game, kept in a text file: a "[name]" line starts a cheat, "enabled=1" and
 * "once=1" lines set its flags, and every other non-blank line is a line of its code. Imported
 * cheat files use the same form (flags optional).
 */
public final class CheatStore {
    public final File file;
    public final ArrayList<CheatEntry> cheats;

    public CheatStore(File file) {
        this.file = file;
        ArrayList<CheatEntry> loaded = new ArrayList<>();
        // A missing path or a directory gives an empty list without any read being tried.
        if (file.isFile()) {
            try {
                loaded = parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // An unreadable file counts as no cheats.
            }
        }
        this.cheats = loaded;
    }

    public static ArrayList<CheatEntry> parse(String text) {
        ArrayList<CheatEntry> result = new ArrayList<>();
        String name = null;
        StringBuilder code = new StringBuilder();
        boolean once = false;
        boolean enabled = false;
        // Appending a lone "[" acts as a final header, so the last cheat is flushed by the same
        // branch as every other; the pattern \r?\n splits both LF and CRLF line ends.
        for (String raw : (text + "\n[").split("\r?\n")) {
            String line = raw.trim();
            // A bare "[" counts as a header only so that it ends the text; it also sets name to
            // null, so any lines after it are dropped.
            if (line.startsWith("[") && (line.endsWith("]") || line.equals("["))) {
                // A cheat with no code lines is dropped; for example "[Empty]" followed straight
                // by "[Next]" yields nothing for Empty.
                if (name != null && code.length() > 0) {
                    result.add(new CheatEntry(name, code.toString().trim(), once, enabled));
                }
                // Strips the brackets and trims, so "[ Max Ammo ]" gives "Max Ammo"; "[]" gives an
                // empty but non-null name, and "[" gives null.
                name = line.length() > 1 ? line.substring(1, line.length() - 1).trim() : null;
                code.setLength(0);
                once = false;
                enabled = false;
            } else if (line.equals("enabled=1")) {
                enabled = true;
            } else if (line.equals("once=1")) {
                once = true;
            } else if (name != null && !line.isEmpty() && !line.startsWith("enabled=") && !line.startsWith("once=")) {
                // Each code line is stored trimmed and ends in a newline; the trim when the entry
                // is built removes the last one.
                code.append(line).append('\n');
            }
        }
        return result;
    }

    public final List<CheatEntry> list() {
        return cheats;
    }

    /**
     * Each change is written at once; if save throws, the in-memory change has already been made.
     */
    public final void add(CheatEntry entry) throws IOException {
        cheats.add(entry);
        save();
    }

    public final void remove(CheatEntry entry) throws IOException {
        // CheatEntry has no equals of its own, so removal matches by identity and takes out the
        // first matching occurrence.
        cheats.remove(entry);
        save();
    }

    public final void setEnabled(CheatEntry entry, boolean enabled) throws IOException {
        entry.enabled = enabled;
        save();
    }

    /**
     * A blank line separates cheats, and parse skips blank lines, so the format round-trips.
     */
    public final void save() throws IOException {
        StringBuilder text = new StringBuilder();
        for (CheatEntry entry : cheats) {
            text.append('[').append(entry.name).append("]\n");
            text.append("enabled=").append(entry.enabled ? 1 : 0).append('\n');
            text.append("once=").append(entry.once ? 1 : 0).append('\n');
            text.append(entry.code).append("\n\n");
        }
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is not checked; a folder that cannot be made shows up as the
            // IOException thrown by the write.
            parent.mkdirs();
        }
        // Files.write with no options creates the file or truncates it, so the file always holds
        // exactly the current list.
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
