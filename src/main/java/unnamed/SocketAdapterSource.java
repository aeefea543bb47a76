package unnamed;

/**
 * The factory of adapters for the Conscrypt copy that Google Play services installs (sockets under
 * com.google.android.gms.org.conscrypt, driven through their OpenSSLSocketImpl methods).
 */
public final class SocketAdapterSource {
    public static final ProviderFactory DEFAULT_FACTORY = new HakuxUtils(7);

    private SocketAdapterSource() {
    }
}
