/*
 * A model that holds a map keeping its entries in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedEntryMap extends ModelBase {
    public final LinkedHashMap entries;

    public OrderedEntryMap() {
        super();
        this.entries = new LinkedHashMap<>();
    }
}
