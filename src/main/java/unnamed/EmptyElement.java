/*
 * Keeps a media type string as given; toString returns it unchanged.
 */
package unnamed;

/**
 * The media type of a response body, e.g. "image/png; charset=utf-8".
 */
public final class EmptyElement {
    public final String mediaType;

    public EmptyElement(String mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
