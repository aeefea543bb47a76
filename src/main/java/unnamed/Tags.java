/*
 * Wrapper around a map of tags whose equality and hashing delegate to the map. EMPTY wraps the
 * shared empty map.
 */
package unnamed;

import java.util.Map;

public final class Tags {
    public static final Tags EMPTY = new Tags(EmptyMap.INSTANCE);
    public final Map tags;

    public Tags(Map map) {
        this.tags = map;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof Tags) && Assertions.areEqual(this.tags, ((Tags) obj).tags));
    }

    public final int hashCode() {
        return this.tags.hashCode();
    }

    public final String toString() {
        return "Tags(tags=" + this.tags + ")";
    }
}
