/*
 * Links a shadow step to the arc step it follows by holding that arc.
 */
package unnamed;

/**
 * The shadow step that follows an arc step.
 */
public final class ArcShadowOperation {
    public final PathArcOperation arc;

    public ArcShadowOperation(PathArcOperation arc) {
        this.arc = arc;
    }
}
