/*
 * Copies another Extras' entries into its own map so entries can then be added.
 */
package unnamed;

/**
 * Extras that start as a copy of initial and can then be added to.
 */
public final class MutableExtras extends Extras {
    public MutableExtras(Extras initial) {
        map.putAll(initial.map);
    }
}
