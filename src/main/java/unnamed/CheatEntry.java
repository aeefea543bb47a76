/*
 * Holds one parsed cheat. name, code and once are fixed, while enabled is the one field CheatStore
 * changes in place before saving.
 */
package unnamed;

/**
 * One cheat of a game: its name, its code lines, whether it is applied, and whether it is applied
 * only once instead of on every frame.
 */
public final class CheatEntry {
    public final String name;
    public final String code;
    public final boolean once;
    public boolean enabled;

    public CheatEntry(String name, String code, boolean once, boolean enabled) {
        this.name = name;
        this.code = code;
        this.once = once;
        this.enabled = enabled;
    }
}
