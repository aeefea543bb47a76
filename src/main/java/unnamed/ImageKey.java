/*
 * Value object for cache lookups: equals and hashCode combine the key text and the extras map, so
 * two requests match only when both agree.
 */
package unnamed;

import java.util.Map;

/**
 * Key of a cached image: the request's key text plus extras that must also match.
 */
public final class ImageKey {
    public final String key;
    public final Map extras;

    public ImageKey(String key, Map extras) {
        this.key = key;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object other) {
        // Both fields must be non-null, since equals and hashCode call methods on them directly.
        return other instanceof ImageKey && key.equals(((ImageKey) other).key) && extras.equals(((ImageKey) other).extras);
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + extras.hashCode();
    }

    @Override
    public String toString() {
        return "Key(key=" + key + ", extras=" + extras + ')';
    }
}
