/*
 * Four placement choices for an image within its view.
 */
package unnamed;

/**
 * Where an image sits in its view; ScaleTypeSwitchMap numbers the constants by ordinal.
 */
public enum ImageAlignment {
    START,
    CENTER,
    END,
    INSIDE,
}
