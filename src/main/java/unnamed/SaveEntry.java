/*
 * Immutable description of one save. titleId and saveName together locate its folder and form the
 * "titleId/saveName" key used for export. displayName and icon only serve to show it.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * One save of a title on the save drive: /UDATA/&lt;titleId&gt;/&lt;saveName&gt;. saveName is the save
 * folder's name (used in paths); displayName is what the user sees (SaveMeta.xbx "Name=", else the
 * folder name).
 */
public final class SaveEntry {
    public final String titleId;
    public final String saveName;
    public final String displayName;
    public final long size;
    public final long modifiedTime;
    public final Bitmap icon;

    public SaveEntry(String titleId, String saveName, String displayName, long size, long modifiedTime, Bitmap icon) {
        this.titleId = titleId;
        this.saveName = saveName;
        this.displayName = displayName;
        this.size = size;
        this.modifiedTime = modifiedTime;
        this.icon = icon;
    }
}
