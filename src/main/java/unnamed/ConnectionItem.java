/*
 * Immutable value for one discovered console; address is computed once in the constructor from
 * host and port. key() gives the identity used to merge repeated replies, preferring the MAC and
 * falling back to host:port. equals and hashCode instead compare all five reported fields, so two
 * replies from the same console with different counts are unequal yet share a key.
 */
package unnamed;

/**
 * One console that answered the LAN discovery broadcast (HakuxUtils.parseDiscoveryReply): the
 * address it answered from, the port its LAN session listens on, its name and MAC address as it
 * reported them, and how many consoles it says are connected.
 */
public final class ConnectionItem {
    public final String host;
    public final int port;
    public final String name;
    public final String mac;
    public final int count;
    // host and port as one "host:port" text.
    public final String address;

    public ConnectionItem(String host, int port, String name, String mac, int count) {
        this.host = host;
        this.port = port;
        this.name = name;
        this.mac = mac;
        this.count = count;
        this.address = host + ":" + port;
    }

    // The text put into the LAN host field when this console is picked.
    public final String getHost() {
        return this.host;
    }

    // Replies are told apart by MAC address; one without a MAC by its address.
    public final String key() {
        // An empty MAC string counts as unknown.
        return this.mac.isEmpty() ? this.address : this.mac;
    }

    // The detail part of the entry in the list of found consoles: address, then the MAC if known.
    public final String describe() {
        return this.mac.isEmpty() ? this.address : this.address + " " + this.mac;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectionItem)) {
            return false;
        }
        ConnectionItem item = (ConnectionItem) other;
        return this.host.equals(item.host) && this.port == item.port && this.name.equals(item.name)
                && this.mac.equals(item.mac) && this.count == item.count;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares, so equal items hash equal; address is left
        // out because it follows from host and port.
        int result = this.host.hashCode();
        result = result * 31 + this.port;
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.mac.hashCode();
        return result * 31 + this.count;
    }

    @Override
    public String toString() {
        return "ConnectionItem(host=" + this.host + ", port=" + this.port + ", name=" + this.name + ", mac="
                + this.mac + ", count=" + this.count + ")";
    }
}
