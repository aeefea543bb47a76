/*
 * A one-method interface that supplies an AppUtils on demand.
 */
package unnamed;

public interface ValueProvider {
    AppUtils provide();
}
