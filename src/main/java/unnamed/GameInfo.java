/*
 * Holds one game's index record as immutable fields. Readers must allow for a blank title and a
 * null cover file.
 */
package unnamed;

import java.io.File;

/**
 * What the game index knows of one game: its title id, its title (may be blank) and its cover
 * file (null when there is none).
 */
public final class GameInfo {
    public final long titleId;
    public final String title;
    public final File coverFile;

    public GameInfo(long titleId, String title, File coverFile) {
        this.titleId = titleId;
        this.title = title;
        this.coverFile = coverFile;
    }
}
