/*
 * Stores fields as one flat array read by pair index: field i's name is at 2i and its value at
 * 2i+1.
 */
package unnamed;

/**
 * HTTP header fields in order; names and values alternate in namesAndValues.
 */
public final class Headers {
    public final String[] namesAndValues;

    public Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public int size() {
        // Integer division drops an odd trailing entry.
        return namesAndValues.length / 2;
    }

    public String name(int index) {
        return namesAndValues[index * 2];
    }

    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    /** The last value of the header named name (case-insensitive), or null. */
    public String get(String name) {
        // Scans from the end, so a repeated name yields its last value, e.g. for [a, 1, A, 2],
        // get("a") returns 2.
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }
        return null;
    }
}
