/*
 * Static helpers for iterables and lists. Most return a fresh list and leave their input
 * unchanged; addAll alone adds to the collection it is given. Empty input to first or max throws
 * NoSuchElementException, and a negative count to take throws IllegalArgumentException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Operations on collections: joining to text, copying, sorting and element access.
 */
public final class CollectionOpsKt {

    private CollectionOpsKt() {
    }

    /**
     * Joins the elements with separator between them, prefix before and postfix after. Each
     * element goes through transform when one is given. defaultsMask marks arguments left at
     * their defaults: a null prefix or postfix is empty.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Callback transform, int defaultsMask) {
        StringBuilder sb = new StringBuilder();
        if (prefix != null) {
            sb.append(prefix);
        }
        // first suppresses the separator before the first element, so "a", "b", "c" joined with ",
        // " give "a, b, c".
        boolean first = true;
        for (Object element : iterable) {
            if (!first) {
                sb.append(separator);
            }
            first = false;
            if (transform != null) {
                // The result of transform must be a CharSequence, or the cast throws
                // ClassCastException.
                sb.append((CharSequence) transform.invoke(element));
            } else if (element == null || element instanceof CharSequence) {
                // A null element appends the text "null", as StringBuilder does for a null
                // CharSequence.
                sb.append((CharSequence) element);
            } else if (element instanceof Character) {
                sb.append(((Character) element).charValue());
            } else {
                // Any other object goes through append(Object), which uses its toString.
                sb.append(element);
            }
        }
        if (postfix != null) {
            sb.append(postfix);
        }
        return sb.toString();
    }

    /** A new list with the elements in iteration order. */
    public static List toList(Iterable iterable) {
        // Always a new ArrayList, even when the input is already a list.
        ArrayList list = new ArrayList();
        for (Object element : iterable) {
            list.add(element);
        }
        return list;
    }

    /** The first element; throws NoSuchElementException when the list is empty. */
    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /** The element at index, or null when index is outside the list. */
    public static Object getOrNull(List list, int index) {
        // A negative index also gives null; index 3 of a three-element list gives null.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** A new list with the elements of collection followed by those of elements. */
    public static ArrayList plus(Collection collection, Iterable elements) {
        ArrayList list = new ArrayList(collection);
        for (Object element : elements) {
            list.add(element);
        }
        return list;
    }

    /** A new list with the elements of collection followed by element. */
    public static ArrayList plus(Collection collection, Object element) {
        // Sized for exactly one more element, so adding it does not make the list grow.
        ArrayList list = new ArrayList(collection.size() + 1);
        list.addAll(collection);
        list.add(element);
        return list;
    }

    /** Adds every element to collection; true when the collection changed. */
    public static boolean addAll(Collection collection, Iterable elements) {
        // A Collection is added in bulk; otherwise elements are added one by one, and the result
        // is true if any add returned true, e.g. a set that ignores duplicates.
        if (elements instanceof Collection) {
            return collection.addAll((Collection) elements);
        }
        boolean changed = false;
        for (Object element : elements) {
            if (collection.add(element)) {
                changed = true;
            }
        }
        return changed;
    }

    /** The largest element; throws NoSuchElementException when there is none. */
    public static Comparable max(Iterable iterable) {
        Iterator iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        Comparable max = (Comparable) iterator.next();
        while (iterator.hasNext()) {
            Comparable next = (Comparable) iterator.next();
            // Replaces the maximum only on strictly greater, so among equal largest elements the
            // first one is kept.
            if (max.compareTo(next) < 0) {
                max = next;
            }
        }
        return max;
    }

    /** A new list of the elements in natural order. */
    public static List sorted(Iterable iterable) {
        List list = toList(iterable);
        // Collections.sort is stable and throws ClassCastException for elements that are not
        // mutually comparable.
        Collections.sort(list);
        return list;
    }

    /** A new list of the elements ordered by comparator; equal elements keep their order. */
    public static List sortedWith(Iterable iterable, Comparator comparator) {
        List list = toList(iterable);
        list.sort(comparator);
        return list;
    }

    /** A new list of the first n elements. */
    public static List take(Iterable iterable, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        ArrayList list = new ArrayList();
        // n of 0 returns at once without touching the iterator.
        if (n == 0) {
            return list;
        }
        for (Object element : iterable) {
            list.add(element);
            // Checked right after adding, so iteration stops at n without pulling an extra
            // element; fewer than n elements gives them all.
            if (list.size() == n) {
                break;
            }
        }
        return list;
    }

    /** The average of the numbers, or NaN when there are none. */
    public static double average(Iterable numbers) {
        double sum = 0.0;
        int count = 0;
        for (Object element : numbers) {
            sum += ((Number) element).doubleValue();
            count++;
        }
        // For 1, 2 and 4 the sum 7 over 3 gives about 2.333; every element must be a Number.
        return count == 0 ? Double.NaN : sum / count;
    }
}
