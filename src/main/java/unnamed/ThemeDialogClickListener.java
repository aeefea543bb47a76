/*
 * Handles a click on one entry of a game's context menu: it dismisses the context dialog, then
 * runs the action at its position for the chosen game. Actions are chosen by ordinal: open
 * per-game settings, pick a cover image, remove a custom cover, or delete the game after
 * confirmation. Deletion needs a library folder with write access. Without access the user is told
 * and the folder picker is launched on the current folder; without a folder a short message is
 * shown instead.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.PerGameSettingsActivity;
import com.velvanor.x1box.R;

import java.io.File;
import java.util.List;

public final class ThemeDialogClickListener implements View.OnClickListener {
    public final DialogHolder dialogHolder;
    public final List actions;
    public final int position;
    public final GameLibraryActivity library;
    public final GameEntry game;

    public ThemeDialogClickListener(DialogHolder dialogHolder, GameList actions, int position, GameLibraryActivity library, GameEntry game) {
        this.dialogHolder = dialogHolder;
        this.actions = actions;
        this.position = position;
        this.library = library;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        final String title = game.title;
        Object contextDialog = dialogHolder.value;
        // A holder without a dialog is reported as uninitialized before any action runs.
        if (contextDialog == null) {
            Assertions.throwUninitialized("contextDialog");
            throw null;
        }
        ((AlertDialogCompat) contextDialog).dismiss();
        // The switch depends on the enum's declaration order, so reordering its constants changes
        // which branch runs.
        int ordinal = ((GameMenuAction) actions.get(position)).ordinal();

        switch (ordinal) {
            case 0: {
                library.startActivity(new Intent(library, PerGameSettingsActivity.class).putExtra(PerGameSettingsActivity.EXTRA_GAME_TITLE, title)
                        .putExtra(PerGameSettingsActivity.EXTRA_GAME_RELATIVE_PATH, game.relativePath));
                break;
            }
            case 1:
                // The entry is kept on the activity while the picker runs, and only image MIME
                // types are offered.
                library.pendingCoverEntry = game;
                library.coverPickerLauncher.launch("image/*");
                break;
            case 2: {
                File coverFile = library.customCoverFile(game);
                // Nothing happens when no custom cover file exists. Otherwise the cached cover for
                // the title is dropped and the library is refreshed before the toast appears.
                if (coverFile.exists()) {
                    coverFile.delete();
                    library.coverCache.remove(GameLibraryActivity.coverKey(title));
                    library.refreshLibrary();
                    Toast.makeText(library, library.getString(R.string.library_custom_cover_removed), Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            }
            case 3: {
                Uri folder = library.libraryFolderUri;
                if (folder != null) {
                    if (library.hasWriteAccess(folder)) {
                        DialogBuilder deleteDialog = new DialogBuilder(library, R.style.ThemeOverlay_Xemu_RoundedDialog);
                        deleteDialog.setTitle(R.string.library_delete_title);
                        deleteDialog.params.message = library.getString(R.string.library_delete_confirm_message, title);
                        // The confirm button hands the game to a DialogClickListener of kind 2;
                        // the cancel button is given no listener.
                        deleteDialog.setPositiveButton(R.string.library_delete_action, new DialogClickListener(library, 2, game));
                        deleteDialog.setNegativeButton(android.R.string.cancel, null);
                        deleteDialog.show();
                        break;
                    } else {
                        Toast.makeText(library, library.getString(R.string.library_delete_write_permission), Toast.LENGTH_LONG).show();
                        library.folderPickerLauncher.launch(folder);
                        break;
                    }
                } else {
                    Toast.makeText(library, library.getString(R.string.library_no_folder), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            default:
                // Any ordinal outside 0 to 3 is reported as unreachable.
                AppLog.unreachable();
                break;
        }
    }
}
