package unnamed;

/**
 * A single-method conversion from a Source to any result.
 */
public interface Transformer2 {
    Object transform(Source source);
}
