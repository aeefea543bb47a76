/*
 * The image formats recognised: plain ISO, XISO and CHD.
 */
package unnamed;

/**
 * Format of a game image file.
 */
public enum FileFormat {
    ISO,
    XISO,
    CHD,
}
