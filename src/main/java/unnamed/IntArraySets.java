/*
 * Returns one shared empty set, typed as a set of int arrays.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySets {

    public static Set<int[]> emptySet() {
        return EmptySets.INSTANCE;
    }

}
