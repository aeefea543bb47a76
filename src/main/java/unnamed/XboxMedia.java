/*
 * Immutable holder for the title id, title name and title image read from a disc image; the
 * constructor only stores the three values it is given.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * What a game disc image tells about its game, read from the certificate of its default.xbe:
 * the title id, the title name, and (when asked for) the title image.
 */
public final class XboxMedia {
    public final long titleId;
    public final String title;
    public final Bitmap titleImage;

    public XboxMedia(long titleId, String title, Bitmap titleImage) {
        this.titleId = titleId;
        this.title = title;
        this.titleImage = titleImage;
    }
}
