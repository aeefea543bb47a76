/*
 * One DialogInterface listener shared by several dialogs; kind chooses the action and two untyped
 * fields carry its inputs. The casts must match the kind, or a ClassCastException is thrown when
 * the button is pressed. which is ignored, so the same listener can sit on any button. Kinds 8 and
 * 9 hand straight to SettingsActivity methods, kind 2 deletes through the document provider, and
 * every other kind resets the controller assignments.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.Toast;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.SettingsActivity;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.io.File;

/**
 * A dialog button whose work kind chooses; first and second are cast to what the kind needs.
 * Kind 2 deletes a game from the library folder (first: the GameLibraryActivity, second: the
 * GameEntry). Kind 4 forgets which controller plays as which player (first: the GamepadMapper,
 * second: the HakuxCoreActivity). Kind 8 boots the Insignia setup assistant (first: the
 * SettingsActivity, second: its Uri); kind 9 gives the EEPROM a new LAN MAC address (first: the
 * SettingsActivity, second: the EEPROM File).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object first;
    public final int kind;
    public final Object second;

    public DialogClickListener(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 2: {
                GameLibraryActivity library = (GameLibraryActivity) this.first;
                GameEntry game = (GameEntry) this.second;
                byte[] bytes = GameLibraryActivity.SHARED_BYTES;
                boolean deleted;
                // Any exception from the provider, such as a missing document or refused access,
                // is treated as a failed delete.
                try {
                    // A Chihiro game is a folder; deleting its document removes the folder.
                    deleted = DocumentsContract.deleteDocument(library.getContentResolver(), game.uri);
                } catch (Exception e) {
                    deleted = false;
                }
                if (deleted) {
                    // Reloading removes the deleted game from the list shown.
                    library.reloadGames();
                } else {
                    // On failure the list is left as it is and a long toast names the game.
                    Toast.makeText(library, "Could not delete " + game.title, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 8:
                ((SettingsActivity) this.first).startInsigniaSetup((Uri) this.second);
                return;
            case 9:
                ((SettingsActivity) this.first).randomizeMac((File) this.second);
                return;
            // Every kind other than 2, 8 and 9 lands here, not only 4.
            default: {
                GamepadMapper mapper = (GamepadMapper) this.first;
                // Every device is assigned anew on its next input; until then no pad is connected.
                mapper.devicePlayers.clear();
                ((HakuxCoreActivity) this.second).rumbleRouter.activePorts.set(0);
                // The mask is recomputed after the map is cleared and activePorts is zeroed, so
                // the native side and the rumble router both see no active pads.
                HakuxCoreActivity.nativeSetPads(mapper.padMask());
                return;
            }
        }
    }
}
