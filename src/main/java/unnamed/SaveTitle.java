package unnamed;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A title folder of the save drive (/UDATA/&lt;titleId&gt;) with its saves, newest first.
 * totalSize is the size of the whole title folder.
 */
public final class SaveTitle {
    public final String titleId;
    public final String name;
    public final Bitmap icon;
    public final List<SaveEntry> saves;
    public final long totalSize;

    public SaveTitle(String titleId, String name, Bitmap icon, List saves, long totalSize) {
        this.titleId = titleId;
        this.name = name;
        this.icon = icon;
        this.saves = saves;
        this.totalSize = totalSize;
    }
}
