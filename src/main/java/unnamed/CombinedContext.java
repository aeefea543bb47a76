/*
 * Immutable chain of ViewItem elements in which each node keeps one element and a left
 * Transformer. That left Transformer is either another node or the chain's final element. Lookups
 * start at this node and walk leftward. fold recurses to the left end first, so elements are
 * visited from the far left to this node. minusKey rebuilds only what it must. Two chains are
 * equal when they hold the same number of elements and every element of one is found, by its own
 * key, in the other, whatever the order.
 */
package unnamed;

import java.io.Serializable;

public final class CombinedContext implements Transformer, Serializable {
    public final Transformer left;

    public final ViewItem element;

    public CombinedContext(ViewItem element, Transformer left) {
        this.left = left;
        this.element = element;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof CombinedContext)) return false;

        CombinedContext otherContext = (CombinedContext) object;

        // Count the elements of both chains before comparing them
        int otherSize = 2;
        CombinedContext current = otherContext;
        while (true) {
            Transformer transformer = current.left;

            if (transformer instanceof CombinedContext) {
                current = (CombinedContext) transformer;
            } else {
                current = null;
            }

            if (current == null) {
                break;
            }

            otherSize++;
        }

        int size = 2;
        current = this;
        while (true) {
            Transformer transformer = current.left;

            if (transformer instanceof CombinedContext) {
                current = (CombinedContext) transformer;
            } else {
                current = null;
            }

            if (current == null) {
                break;
            }

            size++;
        }

        // Differing element counts rule out equality before any key lookups are made.
        if (size != otherSize) return false;

        CombinedContext node = this;

        boolean equal;
        while (true) {
            ViewItem element = node.element;
            Key key = element.getKey();

            // The element is looked up by its own key in the other chain, so position in the chain
            // does not matter, only that an equal element sits under that key.
            ViewItem found = otherContext.get(key);

            if (!Assertions.areEqual(found, element)) {
                equal = false;
                break;
            }

            Transformer transformer = node.left;
            // The left end is not a node, so it is the last element and is checked the same way
            // before the loop ends.
            if (!(transformer instanceof CombinedContext)) {
                transformer.getClass();

                ViewItem last = (ViewItem) transformer;
                Key lastKey = last.getKey();

                found = otherContext.get(lastKey);

                equal = Assertions.areEqual(found, last);
                break;
            }

            node = (CombinedContext) transformer;
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // Recursion makes this the sum of every element's hash. Addition ignores order, which
        // matches equals ignoring element order.
        return left.hashCode() + element.hashCode();
    }

    @Override
    public Object fold(Object initial, BinaryOperation operation) {
        // The left side is folded first, so the operation sees the elements from the far left end
        // up to this node's element.
        Object leftValue = left.fold(initial, operation);
        return operation.apply(leftValue, element);
    }

    @Override
    public Transformer plus(Transformer other) {
        return LazyUtils.combine(this, other);
    }

    @Override
    public ViewItem get(Key key) {
        CombinedContext current = this;
        key.getClass();
        while (true) {
            // The element itself is asked first, so the match nearest this node wins over any
            // element with the same key further left.
            ViewItem view = current.element.get(key);
            if (view != null) return view;
            Transformer rest = current.left;
            // The left end is not a node, so its own get answers for it.
            if (!(rest instanceof CombinedContext)) return rest.get(key);
            current = (CombinedContext) rest;
        }
    }

    @Override
    public Transformer minusKey(Key key) {
        key.getClass();
        ViewItem view = element.get(key);
        Transformer rest = left;
        // A match here drops only this element and returns the left part untouched, so the left
        // part is not searched further.
        if (view != null) {
            return rest;
        } else {
            Transformer filtered = rest.minusKey(key);
            // When nothing was removed, the same instance is returned. A left part that became
            // EmptyContext.INSTANCE collapses this node to its lone element.
            if (filtered == rest) return this;
            else if (filtered == EmptyContext.INSTANCE) return element;
            else return new CombinedContext(element, filtered);
        }
    }

    @Override
    public String toString() {
        // Elements are rendered by folding with ToStringOp, starting from an empty string, and the
        // result is wrapped in square brackets.
        return "[" + fold("", new ToStringOp(0)) + "]";
    }
}
