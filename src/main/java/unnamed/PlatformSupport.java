/*
 * Singleton holder of TLS helpers, reached through COMPANION.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers of the TLS platforms.
 */
public final class PlatformSupport {
    public static final PlatformSupport COMPANION = new PlatformSupport();

    private PlatformSupport() {
    }

    /** The ALPN names of protocols, without HTTP/1.0 (which ALPN does not name). */
    public List alpnNames(List protocols) {
        ArrayList names = new ArrayList();
        for (Object protocol : protocols) {
            // Each element's toString is taken as its ALPN name: ["http/1.0", "http/1.1", "h2"]
            // gives ["http/1.1", "h2"], in the same order.
            String name = protocol.toString();
            if (!name.equals("http/1.0")) {
                names.add(name);
            }
        }
        return names;
    }
}
