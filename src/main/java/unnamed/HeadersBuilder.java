/*
 * Accumulates name and value pairs in order, then copies them into a new Headers array when build
 * is called.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Collects header fields for a Headers.
 */
public final class HeadersBuilder {
    public final ArrayList<String> namesAndValues;
    /** The bottom-sheet behaviour whose settling state DispatchRunnable kind 1 resets. */
    public Object behavior;
    /** The context UiTask kind 0 loads the emoji font for. */
    public Object context;

    public HeadersBuilder(int capacity) {
        this.namesAndValues = new ArrayList<>(capacity);
    }

    /** Adds a field; the value is trimmed. */
    public HeadersBuilder add(String name, String value) {
        namesAndValues.add(name);
        // Only the value is trimmed, and a null value throws at this point.
        namesAndValues.add(value.trim());
        return this;
    }

    public Headers build() {
        // build copies the pairs, so adding more after build leaves earlier Headers unchanged.
        return new Headers(namesAndValues.toArray(new String[0]));
    }
}
