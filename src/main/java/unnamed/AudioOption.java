/*
 * Immutable pair whose fields are set once in the constructor. toString() returns label, so an
 * adapter that renders toString() shows the label and never the stored value.
 */
package unnamed;

/**
 * One entry of the settings screen's audio driver (setting_audio_driver) dropdown:
 * the stored value and the label shown for it.
 * The dropdown lists the entries in the order of SettingsActivity's option list.
 */
public final class AudioOption {
    public final String value;
    public final String label;

    public AudioOption(String value, String label) {
        this.value = value;
        this.label = label;
    }

    // The dropdown adapter shows toString().
    @Override
    public String toString() {
        return this.label;
    }
}
