/*
 * Pairs an X509TrustManager with the X509TrustManagerExtensions built for it and keeps both for
 * chain checks made through the platform API.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import javax.net.ssl.X509TrustManager;

/**
 * Certificate chain cleaner that lets the platform's trust manager extensions check the chain.
 */
public final class ExtensionsChainCleaner extends LazyUtils {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions extensions;

    public ExtensionsChainCleaner(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
        this.trustManager = trustManager;
        this.extensions = extensions;
    }
}
