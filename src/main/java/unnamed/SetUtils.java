/*
 * Builds insertion-ordered sets. One helper copies a set minus a single matching element. The
 * other makes a set from varargs, returning EmptySets.INSTANCE for none and a singleton for one.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetUtils extends LazyUtils {
    // Copies the set without the first element equal to the given one
    public static LinkedHashSet without(Set set, String element) {
        // The result is presized from the input size through MapUtils.capacityFor.
        LinkedHashSet result = new LinkedHashSet(MapUtils.capacityFor(set.size()));
        boolean removed = false;
        for (Object next : set) {
            // Only the first element equal to the given one is skipped. Once removed is true,
            // every later element is copied.
            if (removed || !Assertions.areEqual(next, element)) {
                result.add(next);
            } else {
                removed = true;
            }
        }
        return result;
    }

    public static Set orderedSetOf(Object... elements) {
        switch (elements.length) {
            case 0:
                return EmptySets.INSTANCE;

            case 1:
                // A single element gives the immutable Collections.singleton, while two or more
                // give a mutable LinkedHashSet.
                Set singleton = Collections.singleton(elements[0]);
                singleton.getClass();
                return singleton;

            default:
                // Duplicate arguments collapse to one entry at the position of their first
                // appearance, so (a, b, a) gives [a, b].
                LinkedHashSet result = new LinkedHashSet(MapUtils.capacityFor(elements.length));
                for (Object element : elements) {
                    result.add(element);
                }
                return result;
        }
    }
}
