package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The save-state slots of one game: rootDir/blobs/<slot>.state holds the core's state and
 * rootDir/blobs/<slot>.jpg its screenshot. The game library lists the same files.
 */
public final class SaveStateStore {
    public static final int SLOT_COUNT = 10;

    public final File rootDir;

    public SaveStateStore(File rootDir) {
        this.rootDir = rootDir;
    }

    /**
     * The store of a game, by its title (characters unsafe in a file name become '_').
     */
    public static SaveStateStore forGame(Context context, String title) {
        return new SaveStateStore(new File(context.getFilesDir(), "hakux/states/" + title.replaceAll("[^A-Za-z0-9 ._-]", "_")));
    }

    public final File stateFile(int slot) {
        return new File(rootDir, "blobs/" + slot + ".state");
    }

    public final File screenshotFile(int slot) {
        return new File(rootDir, "blobs/" + slot + ".jpg");
    }

    /**
     * Slots that hold a state, in ascending order.
     */
    public final List<Integer> listSlots() {
        ArrayList<Integer> slots = new ArrayList<>();
        for (int slot = 1; slot <= SLOT_COUNT; slot++) {
            if (stateFile(slot).isFile()) {
                slots.add(slot);
            }
        }
        return slots;
    }
}
