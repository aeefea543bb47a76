/*
 * Value-label pair fixed at construction; value is what gets stored, label what the dropdown
 * displays.
 */
package unnamed;

/**
 * One entry of the settings screen's renderer (setting_renderer) dropdown:
 * the stored value and the label shown for it.
 * The dropdown lists the entries in the order of SettingsActivity's option list.
 */
public final class RendererOption {
    public final String value;
    public final String label;

    public RendererOption(String value, String label) {
        this.value = value;
        this.label = label;
    }

    // The dropdown adapter shows toString().
    @Override
    public String toString() {
        return this.label;
    }
}
