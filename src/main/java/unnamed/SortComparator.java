package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orderings chosen by kind: 7 puts saves (SaveEntry) newest first, 9 sorts files by name.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 7:
                return Long.compare(((SaveEntry) b).modifiedTime, ((SaveEntry) a).modifiedTime);
            case 9:
                return ((File) a).getName().compareTo(((File) b).getName());
            default:
                throw new IllegalArgumentException("Unknown sort kind " + this.kind);
        }
    }
}
