/*
 * Computes once, at class initialisation, whether Conscrypt can be used.
 */
package unnamed;

import org.conscrypt.Conscrypt;

/**
 * Whether the Conscrypt provider is present and usable.
 */
public final class ConscryptSupport {
    public static final boolean available = detect();

    private ConscryptSupport() {
    }

    private static boolean detect() {
        try {
            // Probing a nested class without initialising it first means a missing library ends in
            // the caught ClassNotFoundException or LinkageError, rather than failing when
            // Conscrypt.isAvailable is linked.
            Class.forName("org.conscrypt.Conscrypt$Version", false, ConscryptSupport.class.getClassLoader());
            return Conscrypt.isAvailable();
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
