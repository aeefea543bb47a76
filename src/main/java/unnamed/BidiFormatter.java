/*
 * Estimates the base direction of a string from its strong characters and explicit embedding
 * codes, and holds the mark strings and the two context instances. getEntryDir scans forward for
 * the first strong character at level zero, or finds the opener enclosing the first content met
 * inside an embedding. getExitDir does the mirror scan from the end. Both return -1 for
 * left-to-right, 1 for right-to-left and 0 when undecided.
 */
package unnamed;

// Left-to-right / right-to-left marks, context instances and text direction estimates.
public final class BidiFormatter {
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    public static final BidiFormatter LTR_INSTANCE;
    public static final BidiFormatter RTL_INSTANCE;
    public final boolean isRtlContext;

    // Direction of the first strong character outside embeddings: -1 LTR, 1 RTL, 0 unknown.
    public static int getEntryDir(String string) {
        BidiIterator bidiIterator = new BidiIterator(string);
        bidiIterator.charIndex = 0;
        // level counts open embeddings, levelDirection keeps the latest opener's direction until a
        // PDF clears it, and firstNonEmptyLevel stays 0 while characters are met only at level
        // zero.
        int firstNonEmptyLevel = 0;
        int levelDirection = 0;
        int level = 0;
        while (true) {
            int index = bidiIterator.charIndex;
            // The forward scan ends at the end of the text or at the first recorded character
            // inside an embedding.
            if (index >= bidiIterator.length || firstNonEmptyLevel != 0) {
                break;
            }
            String str = bidiIterator.text;
            // A high surrogate is read with the next char as one code point, so the index advances
            // by 2, or by 1 if no low surrogate follows.
            boolean isHighSurrogate = Character.isHighSurrogate(bidiIterator.lastChar = str.charAt(index));
            int current = bidiIterator.charIndex;
            byte directionality;
            if (isHighSurrogate) {
                int codePointAt = Character.codePointAt(str, current);
                bidiIterator.charIndex += Character.charCount(codePointAt);
                directionality = Character.getDirectionality(codePointAt);
            } else {
                bidiIterator.charIndex = current + 1;
                char charAt = bidiIterator.lastChar;
                // Chars below 1792 read the precomputed table instead of calling
                // Character.getDirectionality.
                if (charAt < 1792) {
                    directionality = BidiIterator.DIRECTIONALITY_TABLE[charAt];
                } else {
                    directionality = Character.getDirectionality(charAt);
                }
            }
            // In java.lang.Character terms, 0 is LEFT_TO_RIGHT, 1 and 2 are the two RIGHT_TO_LEFT
            // classes, and 9 is BOUNDARY_NEUTRAL.
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    // Boundary neutrals are skipped and never record a level.
                    if (directionality == 9) {
                        continue;
                    }
                    // Openers raise the level and remember their direction; PDF lowers it and
                    // forgets the direction.
                    switch (directionality) {
                        // 14 and 15 are LRE and LRO, 16 and 17 are RLE and RLO, and 18 is PDF.
                        case 14:
                        case 15:
                            level++;
                            levelDirection = -1;
                            continue;
                        case 16:
                        case 17:
                            level++;
                            levelDirection = 1;
                            continue;
                        case 18:
                            level--;
                            levelDirection = 0;
                            continue;
                        // Weak and neutral types leave the switch and record the current level,
                        // which ends the scan only when that level is nonzero.
                        default:
                            break;
                    }
                } else if (level == 0) {
                    // A right-to-left character outside any embedding decides the result at once.
                    return 1;
                }
            } else if (level == 0) {
                // A left-to-right character at level zero does the same with -1.
                return -1;
            }
            // The scan stops at the first character found at a nonzero level, so this holds the
            // level of the first content inside an embedding.
            firstNonEmptyLevel = level;
        }
        if (firstNonEmptyLevel != 0) {
            // If the last level change before that content was an opener, its remembered direction
            // is the answer.
            if (levelDirection != 0) {
                // Example: for RLE, 'a', PDF, the RLE sets level 1 and levelDirection 1, and 'a'
                // records level 1 and ends the scan, so the result is 1 even though 'a' is
                // left-to-right.
                return levelDirection;
            }
            // Walk back to find the embedding that opened the first non-empty level.
            while (bidiIterator.charIndex > 0) {
                // Walking back, PDF raises the level and each opener is checked before lowering
                // it; the opener met at the recorded level encloses the content.
                switch (bidiIterator.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == level) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == level) {
                            return 1;
                        }
                        break;
                    case 18:
                        level++;
                        continue;
                    default:
                        continue;
                }
                // An opener above the recorded level closes one level on the way back.
                level--;
            }
        }
        // Empty text, or only neutrals at level zero, gives 0.
        return 0;
    }

    // Direction of the last strong character outside embeddings: -1 LTR, 1 RTL, 0 unknown.
    public static int getExitDir(String string) {
        BidiIterator bidiIterator = new BidiIterator(string);
        // Starting at length makes previousDirectionality() walk from the last character to the
        // first.
        bidiIterator.charIndex = bidiIterator.length;
        int level = 0;
        outer:
        while (true) {
            // Re-entering the outer loop records the level of the rightmost non-neutral character;
            // once nonzero it is never replaced.
            int lastNonEmptyLevel = level;
            // Example: for 'a', RLE, 'b', PDF, walking back, PDF raises level to 1, 'b' restarts
            // the outer loop so 1 is recorded, and RLE at level 1 returns 1; the earlier 'a' is
            // never read.
            while (bidiIterator.charIndex > 0) {
                byte directionality = bidiIterator.previousDirectionality();
                if (directionality != 0) {
                    if (directionality != 1 && directionality != 2) {
                        if (directionality != 9) {
                            switch (directionality) {
                                case 14:
                                case 15:
                                    // Walking backward, an opener at the recorded level encloses
                                    // that character, so its direction wins; any other opener
                                    // closes one level.
                                    if (lastNonEmptyLevel == level) {
                                        return -1;
                                    }
                                    break;
                                case 16:
                                case 17:
                                    if (lastNonEmptyLevel == level) {
                                        return 1;
                                    }
                                    break;
                                case 18:
                                    // Going backward, a PDF opens a nested level.
                                    level++;
                                    continue;
                                default:
                                    // A neutral records the current level only while none is
                                    // recorded; at level zero that records 0 again and the walk
                                    // goes on.
                                    if (lastNonEmptyLevel == 0) {
                                        continue outer;
                                    }
                                    continue;
                            }
                            level--;
                        }
                        continue;
                    }
                    // A right-to-left character inside an embedding records the level instead of
                    // deciding.
                    if (level != 0) {
                        if (lastNonEmptyLevel == 0) {
                            continue outer;
                        }
                        continue;
                    }
                    return 1;
                }
                // For 'a' followed by '!', the '!' only records level 0, so 'a' decides -1 here.
                if (level == 0) {
                    return -1;
                }
                if (lastNonEmptyLevel == 0) {
                    continue outer;
                }
            }
            // Reaching the start without a decision gives 0.
            return 0;
        }
    }

    static {
        DirectionHeuristic defaultHeuristic = DirectionHeuristics.DEFAULT_HEURISTIC;
        // U+200E is the left-to-right mark and U+200F the right-to-left mark.
        LRM_STRING = Character.toString('\u200e');
        RLM_STRING = Character.toString('\u200f');
        LTR_INSTANCE = new BidiFormatter(false);
        RTL_INSTANCE = new BidiFormatter(true);
    }

    public BidiFormatter(boolean z) {
        DirectionHeuristic heuristic = DirectionHeuristics.INSTANCE_HEURISTIC;
        // isRtlContext is the only state an instance keeps; the static direction methods cannot
        // read it.
        this.isRtlContext = z;
    }
}
