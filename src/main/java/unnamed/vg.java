package unnamed;

import java.util.ArrayList;

/**
 * The default item animator: removed items fade out, moved items slide into place, changed items
 * cross-fade and added items fade in. Durations in ms: c add, d remove, e move, f change. h, i, j
 * and k hold the pending removals, additions, moves (Bounds) and changes (ChangeInfo2) until the
 * next run; l, m and n hold the running batches of additions, moves and changes; q the holders
 * whose removal runs.
 */
public class vg extends w70 {
    public long c = 120;
    public long d = 120;
    public long e = 250;
    public long f = 250;
    public final ArrayList h = new ArrayList();
    public final ArrayList i = new ArrayList();
    public final ArrayList j = new ArrayList();
    public final ArrayList k = new ArrayList();
    public final ArrayList l = new ArrayList();
    public final ArrayList m = new ArrayList();
    public final ArrayList n = new ArrayList();
    public final ArrayList q = new ArrayList();
}
