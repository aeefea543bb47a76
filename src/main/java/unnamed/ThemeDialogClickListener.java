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
    public final DialogHolder activity;
    public final List list;
    public final int position;
    public final GameLibraryActivity toolbar;
    public final GameEntry item;

    public ThemeDialogClickListener(DialogHolder designerResultsDialog, GameList gameOptions, int i, GameLibraryActivity delegate2, GameEntry implemented) {
        this.activity = designerResultsDialog;
        this.list = gameOptions;
        this.position = i;
        this.toolbar = delegate2;
        this.item = implemented;
    }

    @Override
    public final void onClick(View view) {
        GameEntry item = this.item;
        final String title = item.title;
        byte[] byteTable = GameLibraryActivity.SHARED_BYTES;
        DialogHolder dialogHolder = activity;
        Object obj = dialogHolder.value;
        // The context dialog must be set before any click. It is dismissed first, so it closes
        // whatever the chosen action.
        if (obj == null) {
            Assertions.throwUninitialized("contextDialog");
            throw null;
        }
        ((AlertDialogCompat) obj).dismiss();
        GameEntry implemented = item;
        // The action is chosen by the ordinal of the menu entry at this position, so the order of
        // the GameMenuAction constants fixes which case runs.
        int ordinal = ((GameMenuAction) list.get(position)).ordinal();

        switch (ordinal) {
            case 0: {
                GameLibraryActivity library = toolbar;
                Intent intent = new Intent(library, PerGameSettingsActivity.class);
                String gameTitle = title;
                // Passes both the title and the relative path, so the settings screen can identify
                // the game.
                library.startActivity(intent.putExtra(PerGameSettingsActivity.EXTRA_GAME_TITLE, gameTitle)
                        .putExtra(PerGameSettingsActivity.EXTRA_GAME_RELATIVE_PATH, implemented.relativePath));
                break;
            }
            case 1:
                // The entry is remembered before the picker launches, so the picked image can be
                // tied back to this game.
                toolbar.pendingCoverEntry = implemented;
                toolbar.coverPickerLauncher.launch("image/*");
                break;
            case 2: {
                GameLibraryActivity library = toolbar;
                File file = library.customCoverFile(implemented);
                String gameTitle = title;
                // Only acts when a custom cover file exists. The cached cover is evicted by its
                // title key so the refresh shows the new state. Otherwise the click does nothing.
                if (file.exists()) {
                    file.delete();
                    library.coverCache.remove(GameLibraryActivity.coverKey(gameTitle));
                    library.refreshLibrary();
                    Toast.makeText(library, library.getString(R.string.library_custom_cover_removed), Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            }
            case 3: {
                GameLibraryActivity library = toolbar;
                Uri folder = library.libraryFolderUri;
                String gameTitle = title;
                // Deleting needs a library folder and write access to it. Without access, the user
                // is told why and folder access is requested again instead.
                if (folder != null) {
                    if (library.hasWriteAccess(folder)) {
                        DialogBuilder materialAlertDialogBuilder = new DialogBuilder(library, R.style.ThemeOverlay_Xemu_RoundedDialog);
                        materialAlertDialogBuilder.setTitle(R.string.library_delete_title);
                        String confirmMessage = library.getString(R.string.library_delete_confirm_message, gameTitle);
                        materialAlertDialogBuilder.params.message = confirmMessage;
                        // The game is deleted only when the positive button is pressed. Cancel
                        // does nothing.
                        DialogClickListener onClickListener = new DialogClickListener(library, 2, implemented);
                        materialAlertDialogBuilder.setPositiveButton(R.string.library_delete_action, onClickListener);
                        materialAlertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                        materialAlertDialogBuilder.show();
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
                // Any ordinal above 3 is reported as unreachable.
                AppLog.unreachable();
                break;
        }
    }
}
