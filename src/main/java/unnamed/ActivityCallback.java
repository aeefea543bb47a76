/*
 * Packs several small callbacks into one class, whose fields are set by one of three constructors
 * and read by invoke or apply. Objects built with a kind are read by invoke. Kinds 0 and 1 unwrap
 * a Boolean result and post an ActivityTask, carrying the stored file or strings, to a
 * GameLibraryActivity's UI thread. Any other kind matches the chosen MenuAction against a list of
 * pairs in a MainActivity. Objects built with (target, mode, argument) are read by apply, where
 * mode picks a progress update, a mod toggle written to a file, or a cheat toggle. Fields a
 * constructor does not use are set to null or 0.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.MainActivity;
import com.velvanor.x1box.SettingsActivity;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.io.File;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * kind picks the behaviour. 0 and 1 post an ActivityTask to a GameLibraryActivity's UI thread; any
 * other kind handles a loader choice in a MainActivity. data and payload must have the types their
 * kind casts to, or a ClassCastException follows.
 *
 * The same class is also a two-argument callback (BinaryOperation.apply) built with
 * (target, mode, argument); mode then picks the body, see below.
 */
public final class ActivityCallback implements Callback, BinaryOperation {
    /**
     * Selects the invoke branch. The (target, mode, argument) constructor leaves it at 0, and
     * apply never reads it.
     */
    public final int kind;
    public final Activity activity;
    public final Object data;
    public final Serializable payload;
    /**
     * Selects the apply branch. Values 0, 1 and 2 have their own cases, and any other value takes
     * the SettingsActivity progress path.
     */
    public final int mode;
    public final Object target;
    public final Object argument;

    /**
     * Fixes kind at 1, so invoke reads payload as the game and data as the state path.
     */
    public ActivityCallback(GameLibraryActivity gameLibraryActivity, String payload, String data) {
        this.kind = 1;
        this.activity = gameLibraryActivity;
        this.payload = payload;
        this.data = data;
        this.mode = 0;
        this.target = null;
        this.argument = null;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                GameLibraryActivity gameLibraryActivity = (GameLibraryActivity) this.activity;
                File file = (File) this.data;
                String uri = (String) this.payload;
                // value must be a non-null Boolean. The result is applied on the UI thread through
                // runOnUiThread.
                boolean synced = ((Boolean) value).booleanValue();
                gameLibraryActivity.runOnUiThread(new ActivityTask(synced, gameLibraryActivity, file, uri));
                break;
            case 1:
                GameLibraryActivity libraryActivity = (GameLibraryActivity) this.activity;
                String game = (String) this.payload;
                String statePath = (String) this.data;
                // Same shape as kind 0, but the two strings go to the ActivityTask constructor
                // that takes two strings. value must again be a non-null Boolean.
                boolean syncSucceeded = ((Boolean) value).booleanValue();
                libraryActivity.runOnUiThread(new ActivityTask(syncSucceeded, libraryActivity, game, statePath));
                break;
            default:
                MainActivity mainActivity = (MainActivity) this.activity;
                List list = (List) this.data;
                DialogHolder dialogHolder = (DialogHolder) this.payload;
                MenuAction loaderOption = (MenuAction) value;
                // Searches by identity (==), not by equals. The first pair holding this same
                // MenuAction object wins, and any later duplicates are ignored.
                for (ValueFlagPair pair : (Iterable<ValueFlagPair>) list) {
                    if (pair.value == loaderOption) {
                        // The flag is stored before the dialog is checked, so it stays set even
                        // when the dialog is uninitialized and the next step throws.
                        mainActivity.selectedFlag = pair.flag;
                        Object dialog = dialogHolder.value;
                        if (dialog == null) {
                            Assertions.throwUninitialized("dialog");
                            throw null;
                        }
                        ((AlertDialogCompat) dialog).dismiss();
                        loaderOption.callback.invoke();
                        return Unit.INSTANCE;
                    }
                }
                // Reached when no pair holds the chosen option, which includes an empty list.
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        return Unit.INSTANCE;
    }

    public ActivityCallback(Activity activity, Object data, Serializable payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
        this.payload = payload;
        this.mode = 0;
        this.target = null;
        this.argument = null;
    }

    /**
     * Sets only the fields apply reads. kind stays 0, and activity, data and payload are null.
     */
    public ActivityCallback(Object target, int mode, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.kind = 0;
        this.activity = null;
        this.data = null;
        this.payload = null;
    }

    @Override
    public final Object apply(Object first, Object second) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object argument = this.argument;
        Object target = this.target;
        // mode selects which callback body runs
        switch (mode) {
            case 0: {
                Activity activity = (GameLibraryActivity) target;
                ProgressDialog progressDialog = (ProgressDialog) argument;
                // first must be an Integer and second a String. getClass() makes a null message
                // throw here, before anything is posted.
                int progress = (Integer) first;
                String message = (String) second;
                message.getClass();
                // Same progress update as the fallback path, but for a GameLibraryActivity and
                // with 0 instead of 4 as the last TaskRunnable argument.
                activity.runOnUiThread(new TaskRunnable(progressDialog, activity, progress, message, 0));
                return unit;
            }
            case 1: {
                ModSettings modSettings = (ModSettings) target;
                List mods = (List) argument;
                int index = (Integer) first;
                boolean enabled = (Boolean) second;
                // first is an index into mods. An index outside the list throws from get before
                // anything is written.
                String id = ((ModEntry) mods.get(index)).id;
                File file = modSettings.file;
                Set enabledIds = modSettings.enabledIds();
                AbstractCollection collection;
                if (enabled) {
                    // Copies the current ids into a new insertion-ordered set sized for one more
                    // entry, then adds the id. An id already present leaves the set unchanged.
                    collection = new LinkedHashSet<>(MapUtils.capacityFor(enabledIds.size() + 1));
                    collection.addAll(enabledIds);
                    collection.add(id);
                } else {
                    // Disabling uses the enabled ids with this id left out.
                    collection = SetUtils.without(enabledIds, id);
                }
                // Parent directories are created before the write. getParentFile is null for a
                // bare file name, and then none are created.
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                // The file's whole text is replaced by the resulting ids, joined through
                // CollectionOpsKt.joinToString with MappingFunction(17) applied to each item.
                FileWriting.writeText(file, CollectionOpsKt.joinToString(collection, "", null, null, new MappingFunction(17), 30));
                return unit;
            }
            case 2: {
                HakuxCoreActivity hakuxCoreActivity = (HakuxCoreActivity) target;
                List cheats = (List) argument;
                int index = (Integer) first;
                boolean enabled = (Boolean) second;
                // Passes the cheat at index first, together with the new enabled state, straight
                // to the activity.
                hakuxCoreActivity.applyCheat((CheatEntry) cheats.get(index), enabled);
                return unit;
            }
        }
        // Any mode other than 0, 1 or 2 ends here and runs the same progress update as mode 0, but
        // for a SettingsActivity.
        Activity activity = (SettingsActivity) target;
        ProgressDialog progressDialog = (ProgressDialog) argument;
        int progress = (Integer) first;
        String message = (String) second;
        message.getClass();
        activity.runOnUiThread(new TaskRunnable(progressDialog, activity, progress, message, 4));
        return unit;
    }
}
