/*
 * Wraps a map keyed by strings, with equals and hashCode delegated to the map, and iteration
 * yields a KeyValue for each entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class ParameterSet implements Iterable {
    public final Map entries;
    /**
     * Shared instance backed by EmptyMap, for the case with no parameters.
     */
    public static final ParameterSet EMPTY = new ParameterSet(EmptyMap.INSTANCE);

    @Override
    public Iterator iterator() {
        // Each call builds a new list of KeyValue pairs, so removing through the returned iterator
        // does not change the map.
        final ArrayList destination = new ArrayList(this.entries.size());
        for (final Object item : this.entries.entrySet()) {
            final Map.Entry entry = (Map.Entry) item;
            // Keys are cast to String, so a map with any other key type throws ClassCastException
            // here.
            final String key = (String) entry.getKey();
            destination.add(new KeyValue(key, entry.getValue()));
        }
        return destination.iterator();
    }

    public ParameterSet(final Map entries) {
        this.entries = entries;
    }

    public String toString() {
        return "Parameters(entries=" + this.entries + ')';
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ParameterSet) {
            if (Assertions.areEqual(this.entries, ((ParameterSet) obj).entries)) {
                return true;
            }
        }
        return false;
    }
}
