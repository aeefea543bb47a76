package unnamed;

/**
 * Where a connection goes: the server's URL (scheme, host and port).
 */
public final class ServerAddress {
    public final String url;

    public ServerAddress(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ServerAddress && url.equals(((ServerAddress) other).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }
}
