/*
 * Handles the save manager's popup menu for either one save or a whole title, chosen by whether
 * entry is null. Export builds a sanitized zip name and hands launchExportPicker either a list of
 * title ids or a list of single saves, leaving the other list empty. Delete asks first. Only the
 * OK button runs scanSaves with a deleting ActionDispatcher, followed by a SaveTransferTask of
 * kind 3.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.velvanor.x1box.R;
import com.velvanor.x1box.SaveManagerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The menu of one save (entry) or, with a null entry, of a whole title: item 1 exports it to a
 * zip, item 2 deletes it from the save drive after a confirmation.
 */
public final class SaveMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SaveManagerActivity activity;
    public final SaveTitle title;
    public final SaveEntry entry;

    public SaveMenuClickListener(SaveManagerActivity activity, SaveTitle title, SaveEntry entry) {
        this.activity = activity;
        this.title = title;
        this.entry = entry;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SaveManagerActivity activity = this.activity;
        SaveTitle title = this.title;
        SaveEntry entry = this.entry;
        switch (item.getItemId()) {
            case 1: {
                if (entry == null) {
                    // For a whole title the file is named after the title, e.g. Game.zip, and its
                    // title id goes in the first list.
                    activity.launchExportPicker(SaveManagerActivity.sanitizeFileName(title.name) + ".zip",
                            Collections.singletonList(title.titleId), new ArrayList());
                } else {
                    // A single save travels as "<title id>/<save folder>".
                    List<String> saves = Collections.singletonList(entry.titleId + "/" + entry.saveName);
                    activity.launchExportPicker(
                            SaveManagerActivity.sanitizeFileName(title.name + " - " + entry.displayName) + ".zip",
                            new ArrayList(), saves);
                }
                return true;
            }
            case 2: {
                // Recorded on the activity before the confirmation; it is null when a whole title
                // is deleted.
                activity.currentEntry = entry;
                DialogBuilder builder = new DialogBuilder(activity, 0);
                builder.setTitle(R.string.save_manager_delete);
                // The message names the save or, for a whole title, the title.
                builder.params.message = entry != null ? entry.displayName : title.name;
                // Kind 10 removes one save folder, kind 9 the title's UDATA and TDATA folders.
                Callback delete = entry != null ? new ActionDispatcher(10, entry) : new ActionDispatcher(9, title);
                // The delete callback is chosen before the dialog opens, so the confirmed action
                // always matches the item the menu was opened for.
                builder.setPositiveButton(android.R.string.ok,
                        (dialog, which) -> activity.scanSaves(delete, new SaveTransferTask(activity, null, 3)));
                // Cancel has no listener, so it only closes the dialog.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
                return true;
            }
            default:
                // false leaves unknown menu items to other handlers.
                return false;
        }
    }
}
