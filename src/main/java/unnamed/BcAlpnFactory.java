/*
 * A socket is supported only when the provider was detected at class load and the socket is a
 * BCSSLSocket; createAdapter makes a new adapter on every call without rechecking.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLSocket;

/**
 * Recognises BouncyCastle sockets and makes a BcAlpnSupport for them.
 */
public final class BcAlpnFactory implements ProviderFactory {
    @Override
    public boolean isSupported(SSLSocket socket) {
        return BcProviderInfo.isSupported && socket instanceof BCSSLSocket;
    }

    @Override
    public SslProvider createAdapter(SSLSocket socket) {
        return new BcAlpnSupport();
    }
}
