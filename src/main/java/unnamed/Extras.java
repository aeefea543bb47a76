/*
 * Values keep insertion order because the map is a LinkedHashMap.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Extra values handed to a model factory, by key.
 */
public class Extras {
    public final LinkedHashMap map = new LinkedHashMap();
}
