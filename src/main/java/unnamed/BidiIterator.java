/*
 * Walks a string backward one code point at a time and reports each code point's Unicode
 * bidirectional class. The constructor leaves charIndex at zero, so a caller must set it to a
 * position above zero before calling previousDirectionality.
 */
package unnamed;

public final class BidiIterator {
    /**
     * Caches Character.getDirectionality for every char value from 0 to 1791, so common chars skip
     * the library lookup.
     */
    public static final byte[] DIRECTIONALITY_TABLE = new byte[1792];

    public final int length;
    public int charIndex;
    public final String text;
    public char lastChar;

    static {
        for (int index = 0; index < 1792; index++) {
            DIRECTIONALITY_TABLE[index] = Character.getDirectionality(index);
        }
    }

    public BidiIterator(final String text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Requires charIndex > 0. Steps back one code point, which is two chars for a surrogate pair, and
     * returns that code point's directionality.
     */
    public final byte previousDirectionality() {
        this.lastChar = this.text.charAt(this.charIndex - 1);
        if (Character.isLowSurrogate(this.lastChar)) {
            final int codePoint = Character.codePointBefore(this.text, this.charIndex);
            // A low surrogate with no high surrogate before it comes back alone from
            // codePointBefore, so charCount is 1 and only one char is consumed.
            this.charIndex -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        this.charIndex--;
        return this.lastChar < 1792 ? DIRECTIONALITY_TABLE[this.lastChar] : Character.getDirectionality(this.lastChar);
    }
}
