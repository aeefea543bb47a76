/*
 * found starts at 0, and only onFragmentFound raises it, by one per call.
 */
package unnamed;

/**
 * Told when a layout's fragment tag matched a fragment that already exists, so no new one is
 * made; found counts those matches.
 */
public final class FragmentLookup {
    public static int found;

    public static void onFragmentFound() {
        found++;
    }
}
