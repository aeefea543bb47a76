/*
 * Tracks cache entries in memory and keeps a journal file in step with them. entries and size
 * change only inside methods synchronized on the cache, the same lock DiskCacheSnapshot takes.
 * trim calls removeEntry, which deletes files, lowers size and appends a REMOVE line. rebuild
 * writes every entry to journal.tmp, moves it over journal and reopens journal for appending.
 * Removals are recorded only once journal is set.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A cache of entries on disk, bounded by maxSize bytes, with a journal of its operations. Entries
 * are kept in access order; trim removes the least recently used ones until the cache fits.
 * rebuild rewrites the journal from the entries. Other name: ci.
 */
public final class DiskCache {
    public final BaseFileSystem fileSystem;
    public final OkioPath directory;
    public final long maxSize;
    public final OkioPath journalFile;
    public final OkioPath journalFileTmp;
    /**
     * The third constructor argument true makes iteration run from least to most recently
     * accessed, which trim's scan from the front relies on.
     */
    public final LinkedHashMap<String, DiskCacheEntry> entries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Sum of all entries' lengths in bytes; removeEntry subtracts each length and zeroes it, so
     * removing the same entry twice subtracts nothing more.
     */
    public long size;
    /**
     * Counts journal operations since the last rebuild; removeEntry adds one and rebuild resets it
     * to 0.
     */
    public int operationCount;
    public BufferedSink journal;
    public boolean initialized;
    public boolean closed;
    public boolean trimFailed;
    public boolean rebuildFailed;

    public DiskCache(BaseFileSystem fileSystem, OkioPath directory, long maxSize) {
        this.fileSystem = fileSystem;
        this.directory = directory;
        this.maxSize = maxSize;
        this.journalFile = directory.resolve("journal");
        this.journalFileTmp = directory.resolve("journal.tmp");
    }

    /** Removes least recently used entries until the size is within maxSize. */
    public synchronized void trim() throws IOException {
        while (size > maxSize) {
            // A fresh iterator each round, because removeEntry changes the map and the old
            // iterator would no longer be valid.
            Iterator<DiskCacheEntry> iterator = entries.values().iterator();
            DiskCacheEntry victim = null;
            while (iterator.hasNext()) {
                DiskCacheEntry entry = iterator.next();
                // Entries being edited are skipped; the first one without an editor is the least
                // recently used entry that can go.
                if (entry.currentEditor == null) {
                    victim = entry;
                    break;
                }
            }
            // When every entry is being edited nothing can go, so the method returns with size
            // still over maxSize and trimFailed unchanged.
            if (victim == null) {
                return;
            }
            removeEntry(victim);
        }
        trimFailed = false;
    }

    /** Writes a fresh journal listing every entry and makes it the journal. */
    public synchronized void rebuild() throws IOException {
        BufferedSink writer = new BufferedSink(fileSystem.openOutput(journalFileTmp));
        // The header is written first, then one line per entry.
        writer.writeText("libcore.io.DiskLruCache\n1\n1\n2\n\n");
        for (DiskCacheEntry entry : entries.values()) {
            // An entry being edited is written as DIRTY with no lengths; the others as CLEAN
            // followed by each length, e.g. "CLEAN k 12 40".
            if (entry.currentEditor != null) {
                writer.writeText("DIRTY " + entry.key + "\n");
            } else {
                writer.writeText("CLEAN " + entry.key);
                for (long length : entry.lengths) {
                    writer.writeText(" " + length);
                }
                writer.writeByte('\n');
            }
        }
        // The temporary file is closed before the move, and the move comes before journal is
        // reopened, so later appends go to the rewritten file.
        writer.sink.close();
        fileSystem.move(journalFileTmp, journalFile);
        journal = new BufferedSink(fileSystem.appendOutput(journalFile));
        operationCount = 0;
        rebuildFailed = false;
    }

    /** Deletes the entry's files, forgets it and records the removal in the journal. */
    public synchronized boolean removeEntry(DiskCacheEntry entry) throws IOException {
        // Clean and dirty files are gathered into one list and each is deleted through the file
        // system.
        ArrayList files = new ArrayList(entry.cleanFiles);
        files.addAll(entry.dirtyFiles);
        for (Object file : files) {
            fileSystem.delete((OkioPath) file);
        }
        // Example: lengths {12, 40} lower size by 52 and become {0, 0}.
        for (int i = 0; i < entry.lengths.length; i++) {
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        operationCount++;
        // The removal is written only while a journal is open; the entry leaves the map either way
        // and true is always returned.
        if (journal != null) {
            journal.writeText("REMOVE " + entry.key + "\n");
        }
        entries.remove(entry.key);
        return true;
    }
}
