/*
 * Immutable result of one inspection: the three fields are set once in the constructor and carry
 * no behaviour, so any rule about when a warning appears lives in the code that builds it.
 */
package unnamed;

/**
 * What SettingsActivity.inspectDashboard found in a staged dashboard folder: a warning to show
 * before the import (null when there is none), whether the folder has the retail boot file
 * xboxdash.xbe (primary), and whether an alias of that name was made from the folder's only other
 * .xbe (secondary).
 */
public final class ImportInfo {
    public final String label;
    public final boolean primary;
    public final boolean secondary;

    public ImportInfo(String label, boolean primary, boolean secondary) {
        this.label = label;
        this.primary = primary;
        this.secondary = secondary;
    }
}
