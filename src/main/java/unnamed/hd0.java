package unnamed;

/**
 * The shadow step that follows an arc step.
 */
public final class hd0 {
    public final jd0 arc;

    public hd0(jd0 arc) {
        this.arc = arc;
    }
}
