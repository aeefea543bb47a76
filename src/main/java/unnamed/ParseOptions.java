/*
 * Immutable options value; the flag is fixed at construction.
 */
package unnamed;

/**
 * What XboxMediaParser.parse reads besides the title id and name: with loadTitleImage it also
 * decodes the title image from default.xbe.
 */
public final class ParseOptions {
    public final boolean loadTitleImage;

    public ParseOptions(boolean loadTitleImage) {
        this.loadTitleImage = loadTitleImage;
    }
}
