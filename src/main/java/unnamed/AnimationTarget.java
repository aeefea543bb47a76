package unnamed;

/**
 * Something that runs a frame animation and is reported when it ends.
 */
public interface AnimationTarget {
}
