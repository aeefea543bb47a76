package unnamed;

import java.io.File;

/**
 * One save-state slot of a game as the library lists it: the slot number, the game's title, the
 * state file and the screenshot taken with it.
 */
public final class SnapshotEntry {
    public final int slot;
    public final String gameTitle;
    public final File snapshotFile;
    public final File thumbnailFile;

    public SnapshotEntry(int slot, String gameTitle, File snapshotFile, File thumbnailFile) {
        this.slot = slot;
        this.gameTitle = gameTitle;
        this.snapshotFile = snapshotFile;
        this.thumbnailFile = thumbnailFile;
    }
}
