package unnamed;

/**
 * The input of a ResultTransformer.
 */
public interface SourceValue {
}
