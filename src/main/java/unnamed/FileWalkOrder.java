/*
 * Tells walk where to put a directory: TOP_DOWN puts it before its children, as copying needs, and
 * BOTTOM_UP puts it after them, as deleting needs.
 */
package unnamed;

/**
 * Order of a file tree walk: a directory before its contents, or after them.
 */
public enum FileWalkOrder {
    TOP_DOWN,
    BOTTOM_UP
}
