/*
 * Single-constant enum used as a policy flag for EXIF handling.
 */
package unnamed;

/**
 * How EXIF orientation is applied when decoding: RESPECT_PERFORMANCE applies it only where that
 * is cheap.
 */
public enum PerformancePolicy {
    RESPECT_PERFORMANCE
}
