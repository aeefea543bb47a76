/*
 * A pair of strings per dropdown row: users see the label, and the value is what gets stored.
 */
package unnamed;

/**
 * One entry of the settings screen's texture filter (setting_filtering) dropdown:
 * the stored value and the label shown for it.
 * The dropdown lists the entries in the order of SettingsActivity's option list.
 */
public final class FilterOption {
    public final String value;
    public final String label;

    public FilterOption(String value, String label) {
        this.value = value;
        this.label = label;
    }

    // The dropdown adapter shows toString().
    @Override
    public String toString() {
        // Returning label rather than value keeps the stored string out of the visible list.
        return this.label;
    }
}
