package unnamed;

/**
 * A single-method conversion from a Source to any result.
 */
public interface SourceConverter {
    Object transform(Source source);
}
