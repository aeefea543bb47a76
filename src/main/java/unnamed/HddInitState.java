/*
 * Checks the HDD folder on disk once, when of is called, and keeps the names of the partition
 * folders that were not directories at that moment. The result is a snapshot that is never
 * refreshed, so after folders are created a new state must be built to see them.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The state of the app's own HDD folder (the hakuX disk): its root and the partition folders it
 * still lacks. An HDD is initialised when none is missing.
 */
public final class HddInitState {
    // One folder per partition: E (saves and games), C (system and dashboard), X, Y, Z (caches).
    public static final List<String> PARTITIONS = Collections.unmodifiableList(java.util.Arrays.asList(
            "Partition1", "Partition2", "Partition3", "Partition4", "Partition5"));

    public final File root;
    public final List<String> missing;

    public HddInitState(File root, List<String> missing) {
        this.root = root;
        this.missing = missing;
    }

    public static HddInitState of(File root) {
        ArrayList<String> missing = new ArrayList<>();
        for (String partition : PARTITIONS) {
            // A plain file with a partition's name still counts as missing, since only a directory
            // passes.
            if (!new File(root, partition).isDirectory()) {
                missing.add(partition);
            }
        }
        // Missing names keep PARTITIONS order, e.g. only Partition3 absent gives [Partition3].
        return new HddInitState(root, missing);
    }

    public final boolean isInitialized() {
        // An empty missing list is the only initialised case.
        return this.missing.isEmpty();
    }
}
