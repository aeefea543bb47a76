package unnamed;

/**
 * RecyclerView's layout state (part of the RecyclerView stand-in in stubs/java): handed to the layout
 * manager's hooks (calculateExtraLayoutSpace, collectAdjacentPrefetchPositions). The plain list keeps no
 * state in it.
 */
public final class RecyclerLayoutState {
}
