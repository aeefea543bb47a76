/*
 * Immutable holder of a single ServerAddress, fixed at construction.
 */
package unnamed;

/**
 * The route a connection took to its address.
 */
public final class ConnectionRoute {
    public final ServerAddress address;

    public ConnectionRoute(ServerAddress address) {
        this.address = address;
    }
}
