package unnamed;

import java.util.AbstractCollection;

/**
 * Base of read-only collections: subclasses give iterator() and size(); toString prints the
 * elements and "(this Collection)" for the collection itself.
 */
public abstract class BaseCollection extends AbstractCollection {
}
