/*
 * Runnable with two modes, chosen by which constructor is used: the one taking host first builds
 * mode 0, which saves the emulator state to a slot file through a native call and posts a
 * SaveStateResult to the UI thread. The one taking the dialog first builds mode 1, which dismisses
 * the dialog and shows a toast naming the slot.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.velvanor.x1box.R;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

public final class SaveStateRunnable implements Runnable {
   public final int mode;
   public final AlertDialogCompat dialog;
   public final SettingsProvider host;
   public final int index;

   public SaveStateRunnable(AlertDialogCompat dialog, SettingsProvider host, int index) {
      this.mode = 1;
      this.dialog = dialog;
      this.host = host;
      this.index = index;
   }

   public SaveStateRunnable(SettingsProvider host, int index, AlertDialogCompat dialog) {
      this.mode = 0;
      this.host = host;
      this.index = index;
      this.dialog = dialog;
   }

   // Writes the state file and hands the result back to the UI thread.
   private void saveState() {
      SettingsProvider host = this.host;
      SaveStateStore store = host.stateStore;
      int slot = this.index;
      // The slot number picks the state file from the host's store, and its absolute path is
      // passed to the native save.
      String path = store.stateFile(slot).getAbsolutePath();
      String result = HakuxCoreActivity.nativeSaveState(path);
      // The native result string, dialog, host and slot are handed on together so the UI side can
      // report the outcome.
      host.activity.runOnUiThread(new SaveStateResult(result, this.dialog, host, slot, 1));
   }

   private void showSaved() {
      this.dialog.dismiss();
      Context context = this.host.activity;
      // The slot number fills the placeholder in the saved message.
      Toast.makeText(context, context.getString(R.string.hakux_state_saved, this.index), Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         this.saveState();
         break;
      default:
         this.showSaved();
      }

   }
}
