package unnamed;

import java.util.LinkedHashMap;

/**
 * A TLS cipher suite, known by its Java name. INSTANCES holds every suite made so far, by name.
 */
public final class pa {
    public static final LinkedHashMap d = new LinkedHashMap();

    public final String javaName;

    public pa(String javaName) {
        this.javaName = javaName;
    }

    @Override
    public String toString() {
        return javaName;
    }
}
