/*
 * Two scaling choices for drawing an image in its view.
 */
package unnamed;

/**
 * How an image is scaled to its view: to fill it or to fit inside it.
 */
public enum ImageFitMode {
    FILL,
    FIT,
}
