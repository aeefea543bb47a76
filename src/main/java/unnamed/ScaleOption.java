package unnamed;

/**
 * One entry of the settings screen's surface scale (setting_surface_scale) dropdown:
 * the stored value and the label shown for it.
 * The dropdown lists the entries in the order of SettingsActivity's option list.
 */
public final class ScaleOption {
    public final int value;
    public final String label;

    public ScaleOption(int value, String label) {
        this.value = value;
        this.label = label;
    }

    // The dropdown adapter shows toString().
    @Override
    public String toString() {
        return this.label;
    }
}
