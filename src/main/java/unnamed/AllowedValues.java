/*
 * Lists the accepted image sizes in bytes: 262144, 524288, 1048576 and 2097152. They are stored as
 * Longs, so a lookup must pass a Long such as a file length; an Integer of the same value is not
 * equal to them.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The sizes a Chihiro BIOS image may have (MappingFunction kind 1, the check of the settings'
 * Chihiro BIOS import): the flash sizes 256 KiB, 512 KiB, 1 MiB and 2 MiB, as Longs.
 */
public final class AllowedValues {
    public static final Set<Long> values = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            256L * 1024, 512L * 1024, 1024L * 1024, 2048L * 1024)));

    private AllowedValues() {
    }
}
