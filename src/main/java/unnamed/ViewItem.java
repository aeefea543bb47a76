package unnamed;

/**
 * One element of a context; it is itself a context holding only itself. Other name: bf.
 */
public interface ViewItem extends Transformer {
    Key getKey();
}
