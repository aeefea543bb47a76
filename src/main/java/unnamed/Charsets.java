/*
 * Gathers the standard character sets under one holder so callers share the same Charset
 * instances; the private constructor keeps the class from being instantiated.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Character sets used for text and magic bytes. UTF_16LE is the console's own text (meta files),
 * with or without a byte-order mark, which it keeps as \ufeff.
 */
public final class Charsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset UTF_16LE = StandardCharsets.UTF_16LE;
    public static final Charset US_ASCII = StandardCharsets.US_ASCII;

    private Charsets() {
    }
}
