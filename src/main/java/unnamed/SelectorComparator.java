package unnamed;

import java.util.Comparator;

/**
 * Orders values by the keys that selectors give, in turn: the second selector decides only among
 * values whose first keys are equal, and so on. Keys are Comparable; null sorts first.
 */
public final class SelectorComparator implements Comparator {
    public final Callback[] selectors;

    public SelectorComparator(Callback[] selectors) {
        this.selectors = selectors;
    }

    @Override
    public final int compare(Object a, Object b) {
        for (Callback selector : selectors) {
            Comparable left = (Comparable) selector.invoke(a);
            Comparable right = (Comparable) selector.invoke(b);
            int order = left == right ? 0 : left == null ? -1 : right == null ? 1 : left.compareTo(right);
            if (order != 0) {
                return order;
            }
        }
        return 0;
    }
}
