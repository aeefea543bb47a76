/*
 * Loads a folder's game index into memory and locates each game's cover file. load clears entries,
 * then passes every UTF-8 line of index.tsv to an ActionDispatcher built with kind 14 and this
 * cache; load itself never adds to entries. byTitleId re-keys whatever is loaded by title id, so
 * call load before reading either.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The game index kept in a folder: "index.tsv" with one line per game, tab-separated
 * "name, title id in hex, title, 1 when a cover file is stored" (ActionDispatcher's default kind
 * reads a line), and the cover files beside it (fileFor).
 */
public final class IndexedCache {
    public final File dir;
    public final HashMap<String, GameInfo> entries = new HashMap<>();

    public IndexedCache(File dir) {
        this.dir = dir;
    }

    /** The cover file of the game with this name (the name URL-encoded, ".png" appended). */
    public final File fileFor(String name) {
        // URL-encoding turns characters such as '/' into %XX escapes and spaces into '+', so any
        // name maps to one file inside dir; for example, "A/B" becomes "A%2FB.png".
        return new File(this.dir, URLEncoder.encode(name, StandardCharsets.UTF_8) + ".png");
    }

    /** Reads index.tsv into entries (none when it is missing). */
    public final IndexedCache load() throws IOException {
        // Clearing first makes load a full reload, so games dropped from the file disappear. A
        // missing index leaves entries empty instead of throwing.
        this.entries.clear();
        File index = new File(this.dir, "index.tsv");
        if (!index.isFile()) {
            return this;
        }
        Callback parseLine = new ActionDispatcher(14, this);
        // try-with-resources closes the reader even when a line callback throws. A read
        // IOException reaches the caller with entries partly filled.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(index), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                parseLine.invoke(line);
            }
        }
        return this;
    }

    /** The known games keyed by title id. */
    public final LinkedHashMap<Long, GameInfo> byTitleId() {
        LinkedHashMap<Long, GameInfo> games = new LinkedHashMap<>();
        // HashMap values come in no fixed order, and the LinkedHashMap only keeps the order of
        // this walk. When two games share a title id, the one seen later wins; null values are
        // skipped.
        for (GameInfo game : this.entries.values()) {
            if (game != null) {
                games.put(game.titleId, game);
            }
        }
        return games;
    }
}
