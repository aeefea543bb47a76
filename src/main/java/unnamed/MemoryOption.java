/*
 * Immutable value-label pair for one memory size choice.
 */
package unnamed;

/**
 * One entry of the settings screen's system memory in MiB (setting_system_memory_mib) dropdown:
 * the stored value and the label shown for it.
 * The dropdown lists the entries in the order of SettingsActivity's option list.
 */
public final class MemoryOption {
    public final int value;
    public final String label;

    public MemoryOption(int value, String label) {
        this.value = value;
        this.label = label;
    }

    // The dropdown adapter shows toString().
    @Override
    public String toString() {
        // Only the label is shown; value is what the entry stores when it is chosen.
        return this.label;
    }
}
