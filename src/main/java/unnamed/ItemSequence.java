/*
 * Single-method interface, so a lambda returning an Iterator can serve as a sequence.
 */
package unnamed;

import java.util.Iterator;

/**
 * A lazily evaluated sequence of items.
 */
public interface ItemSequence {
    Iterator iterator();
}
