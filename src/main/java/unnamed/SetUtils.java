package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetUtils extends LazyUtils {
    // Copies the set without the first element equal to the given one
    public static LinkedHashSet without(Set set, String obj) {
        int size = set.size();
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapUtils.capacityFor(size));
        boolean removed = false;
        for (Object next : set) {
            if (removed || !Assertions.areEqual(next, obj)) {
                linkedHashSet.add(next);
            } else {
                removed = true;
            }
        }
        return linkedHashSet;
    }

    /**
     * Returns the shared empty set for no elements and an immutable singleton for one. For more,
     * it returns an insertion-ordered set in which duplicates collapse.
     */
    public static Set orderedSetOf(Object... elements) {
        switch (elements.length) {
            case 0:
                return EmptySets.INSTANCE;

            case 1:
                Set singleton = Collections.singleton(elements[0]);
                singleton.getClass();
                return singleton;

            default:
                LinkedHashSet linkedHashSet = new LinkedHashSet(MapUtils.capacityFor(elements.length));
                Object[] objects = elements;
                for (Object element : objects) {
                    linkedHashSet.add(element);
                }
                return linkedHashSet;
        }
    }
}
