package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.SettingsActivity;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.io.File;
import java.util.AbstractCollection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One callback type whose body is chosen by mode. Each mode casts target, argument, first and
 * second to different types, so the constructor arguments must match the mode given.
 */
public final class ActivityCallback implements BinaryOperation {
    public final int mode;
    public final Object target;
    public final Object argument;

    public ActivityCallback(Object target, int mode, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object first, Object second) {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        Object argument = this.argument;
        Object target = this.target;
        // mode selects which callback body runs
        switch (mode) {
            case 0: {
                Activity activity = (GameLibraryActivity) target;
                ProgressDialog progressDialog = (ProgressDialog) argument;
                int progress = (Integer) first;
                String message = (String) second;
                byte[] dataBytes = GameLibraryActivity.DATA_BYTES;
                // Throws NullPointerException on a null message before anything is posted.
                message.getClass();
                // runOnUiThread keeps the dialog update on the UI thread whatever thread calls
                // apply.
                activity.runOnUiThread(new TaskRunnable(progressDialog, activity, progress, message, 0));
                return unit;
            }
            case 1: {
                SlotPaths slotPaths = (SlotPaths) target;
                List list = (List) argument;
                int index = (Integer) first;
                boolean enabled = (Boolean) second;
                int flags = HakuxCoreActivity.DEFAULT_FLAGS;
                String id = ((ToggleEntry) list.get(index)).id;
                File file = slotPaths.file;
                Set set = slotPaths.slots();
                AbstractCollection collection;
                if (enabled) {
                    // Sized for the current slots plus one. LinkedHashSet keeps insertion order
                    // and ignores an id already present.
                    collection = new LinkedHashSet<>(MapSizing.capacityFor(set.size() + 1));
                    collection.addAll(set);
                    collection.add(id);
                } else {
                    // Disabling builds a set without the id and leaves the original set untouched.
                    collection = SetUtils.withoutElement(set, id);
                }
                // The parent directories are created first so the write does not fail on a missing
                // folder; the mkdirs result is ignored.
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                // The whole slot set is rewritten on every toggle, not appended.
                FileWriting.writeText(file, CollectionOpsKt.joinToString(collection, "", null, null, new MappingFunction(17), 30));
                return unit;
            }
            case 2: {
                HakuxCoreActivity hakuxCoreActivity = (HakuxCoreActivity) target;
                List list = (List) argument;
                int index = (Integer) first;
                boolean enabled = (Boolean) second;
                int flags = HakuxCoreActivity.DEFAULT_FLAGS;
                hakuxCoreActivity.applyCheat((CheatEntry) list.get(index), enabled);
                return unit;
            }
        }
        // Any mode other than 0, 1 or 2 falls through to the settings progress path, which uses
        // TaskRunnable kind 4.
        Activity activity = (SettingsActivity) target;
        ProgressDialog progressDialog = (ProgressDialog) argument;
        int progress = (Integer) first;
        String message = (String) second;
        List entries = SettingsActivity.ENTRIES;
        message.getClass();
        activity.runOnUiThread(new TaskRunnable(progressDialog, activity, progress, message, 4));
        return unit;
    }
}
