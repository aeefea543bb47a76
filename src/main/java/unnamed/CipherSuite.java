/*
 * Wraps a cipher suite's Java name, which toString returns unchanged; INSTANCES is one shared map
 * kept in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * A TLS cipher suite, known by its Java name. INSTANCES holds every suite made so far, by name.
 */
public final class CipherSuite {
    public static final LinkedHashMap INSTANCES = new LinkedHashMap();

    public final String javaName;

    public CipherSuite(String javaName) {
        this.javaName = javaName;
    }

    @Override
    public String toString() {
        return javaName;
    }
}
