/*
 * Supplies heuristics that hand the check to the platform's first-strong rule with left-to-right
 * default; both constants are one object.
 */
package unnamed;

import android.text.TextDirectionHeuristics;

public final class DirectionHeuristics {
    /** The first strong character decides; left to right when there is none. */
    public static final DirectionHeuristic DEFAULT_HEURISTIC = (text, start, count) -> TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(text, start, count);
    /** The heuristic a new formatter instance uses: the default one. */
    public static final DirectionHeuristic INSTANCE_HEURISTIC = DEFAULT_HEURISTIC;
}
