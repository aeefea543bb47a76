/*
 * Chooses TLS handling for Android sockets. The constructor gathers four socket adapters, drops
 * the platform one when it is unsupported and keeps, in order, those that report isAvailable.
 * configureTls and selectedProtocol each hand the socket to the first kept provider that supports
 * it. Chain cleaning prefers the Android trust-manager extensions, and cleartext checks go to
 * NetworkSecurityPolicy.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;
import android.security.NetworkSecurityPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class TlsSocketPlatform
extends BasePlatform {
    /**
     * Computed once at class load; the constructor calls isPlatformSupported again instead of
     * reading this field.
     */
    public static final boolean supported;
    public final ArrayList providers;

    static {
        supported = PathFactory.isPlatformSupported();
    }

    public TlsSocketPlatform() {
        PlatformSocketAdapter platformAdapter = PathFactory.isPlatformSupported() ? new PlatformSocketAdapter() : null;
        LazySocketAdapter defaultAdapter = new LazySocketAdapter(SocketAdapterSource.DEFAULT_FACTORY);
        LazySocketAdapter conscryptAdapter = new LazySocketAdapter(ConscryptAdapter.FACTORY);
        LazySocketAdapter alpnAdapter = new LazySocketAdapter(BcAlpnSupport.ALPN_DELEGATE);
        SslProvider[] candidates = new SslProvider[4];
        candidates[0] = platformAdapter;
        candidates[1] = defaultAdapter;
        candidates[2] = conscryptAdapter;
        candidates[3] = alpnAdapter;
        // filterNotNull removes the platform slot when it was left null, so the loop below sees
        // only real candidates.
        ArrayList list = ArrayUtils.filterNotNull(candidates);
        ArrayList available = new ArrayList<>();
        int size = list.size();
        int i = 0;
        // Keeps the candidates in order, so earlier adapters win in the first-match searches. An
        // empty result makes configureTls do nothing and selectedProtocol return null.
        while (i < size) {
            Object candidate = list.get(i);
            i++;
            if (((SslProvider) candidate).isAvailable()) {
                available.add(candidate);
            }
        }
        this.providers = available;
    }

    @Override
    public final LazyUtils buildCertificateChainCleaner(X509TrustManager manager) {
        ExtensionsChainCleaner cleaner = null;
        X509TrustManagerExtensions extensions = null;
        try {
            // The extensions constructor throws IllegalArgumentException for trust managers it
            // cannot wrap. extensions then stays null, and the basic cleaner built from the trust
            // root index is returned.
            extensions = new X509TrustManagerExtensions(manager);
        }
        catch (IllegalArgumentException illegalArgumentException) {
            // fall back to the basic cleaner below
        }
        if (extensions != null) {
            cleaner = new ExtensionsChainCleaner(manager, extensions);
        }
        if (cleaner != null) {
            return cleaner;
        }
        return new BasicChainCleaner(this.buildTrustRootIndex(manager));
    }

    @Override
    public final void configureTls(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException {
        protocols.getClass();
        ArrayList providers = this.providers;
        int size = providers.size();
        int i = 0;
        Object candidate;
        // Stops at the first provider whose isProtocolSupported accepts the socket, or sets
        // candidate to null once all providers have been tried. With providers A and B where only
        // B accepts, i ends at 2 and B configures the socket.
        do {
            if (i >= size) {
                candidate = null;
                break;
            }
            candidate = providers.get(i);
            i++;
        } while (!((SslProvider) candidate).isProtocolSupported(socket));
        SslProvider sslProvider = (SslProvider) candidate;
        if (sslProvider != null) {
            sslProvider.setProtocols(socket, hostname, protocols);
        }
    }

    @Override
    public final String selectedProtocol(SSLSocket socket) throws NoSuchMethodException {
        ArrayList providers = this.providers;
        int size = providers.size();
        int i = 0;
        Object candidate;
        do {
            if (i >= size) {
                candidate = null;
                break;
            }
            candidate = providers.get(i);
            i++;
        } while (!((SslProvider) candidate).isProtocolSupported(socket));
        SslProvider sslProvider = (SslProvider) candidate;
        if (sslProvider != null) {
            return sslProvider.getSelectedProtocol(socket);
        }
        return null;
    }

    @Override
    public final boolean isCleartextPermitted(String hostname) {
        // getClass rejects a null hostname with NullPointerException before the policy lookup.
        hostname.getClass();
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
