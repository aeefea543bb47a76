package unnamed;

/**
 * Metadata of an image source (where its bytes come from).
 */
public abstract class ImageSourceMetadata {
}
