package unnamed;

/**
 * RecyclerView's item animator base (the type of RecyclerView.K in the RecyclerView stand-in in
 * stubs/java). The plain list sets none; an animator extends this.
 */
public abstract class ItemAnimator {
}
