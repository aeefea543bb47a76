/*
 * Holds one glyph's code points as the given array, read back by index.
 */
package unnamed;

/**
 * One emoji glyph: the code point sequence that spells it.
 */
public final class GlyphEntry {
    public final int[] codepoints;

    public GlyphEntry(int[] codepoints) {
        this.codepoints = codepoints;
    }

    public int codepointAt(int index) {
        return codepoints[index];
    }
}
