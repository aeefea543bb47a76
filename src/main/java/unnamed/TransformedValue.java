package unnamed;

/**
 * The output of a ResultTransformer.
 */
public interface TransformedValue {
}
