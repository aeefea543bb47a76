/*
 * Probes once, at class initialization, by looking up the provider class without initializing it
 * (the false argument), so a missing provider yields false rather than an exception.
 */
package unnamed;

/**
 * Whether the BouncyCastle JSSE provider is on the class path.
 */
public final class BcProviderInfo {
    public static final boolean isSupported = detect();

    private BcProviderInfo() {
    }

    private static boolean detect() {
        try {
            Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, BcProviderInfo.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
