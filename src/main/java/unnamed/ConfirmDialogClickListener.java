/*
 * Dialog button listener whose onClick dispatches on kind to one of two actions. For kind 0 the
 * slots hold an existing DocumentFolder or null, a GameLibraryActivity, the target name and a
 * GameEntry. A null folder converts at once; otherwise a second dialog asks first, and its
 * positive button passes the same game and name on to a ClearListener. For other kinds the slots
 * hold a SettingsActivity, a File, an HddInitState and a MaterialButton, which the click hands to
 * an HddInitTask on a new thread. Slots of the wrong types fail with a ClassCastException only
 * when the button is clicked.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.R;
import com.velvanor.x1box.SettingsActivity;

import java.io.File;

/**
 * Handles two unrelated dialogs, chosen by kind: 0 confirms a game conversion, any other value
 * starts HDD initialisation. The four object slots are cast to different types depending on kind.
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   /**
    * kind comes last in the argument list although it decides how the four slots before it are
    * cast.
    */
   public ConfirmDialogClickListener(Object first, Object second, Object third, Object fourth, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   // Asks before overwriting an existing converted file, otherwise converts right away.
   private void confirmConversion() {
      DocumentFolder existing = (DocumentFolder)this.first;
      GameLibraryActivity activity = (GameLibraryActivity)this.second;
      String name = (String)this.third;
      GameEntry game = (GameEntry)this.fourth;
      // A non-null existing file means the target already exists, so the user must confirm before
      // anything is overwritten.
      if (existing != null) {
         DialogBuilder builder = new DialogBuilder(activity, 0);
         builder.setTitle(R.string.library_convert_overwrite_title);
         builder.params.message = activity.getString(R.string.library_convert_overwrite_message, name);
         builder.setPositiveButton(R.string.library_convert_action, new ClearListener(activity, game, name, 2));
         builder.setNegativeButton(android.R.string.cancel, null);
         builder.show();
      } else {
         activity.convertGame(game, name, false);
      }
   }

   // Starts the HDD initialisation on a background thread unless one is already running.
   private void startHddInit() {
      SettingsActivity activity = (SettingsActivity)this.first;
      File file = (File)this.second;
      HddInitState state = (HddInitState)this.third;
      MaterialButton button = (MaterialButton)this.fourth;
      // The flag is set on the UI thread before the worker starts, so a second click while the
      // task is running does nothing.
      if (!activity.hddInitRunning) {
         activity.hddInitRunning = true;
         // The button is disabled on the UI thread before the worker starts, so it cannot be
         // pressed again while the task runs.
         button.setEnabled(false);
         Toast.makeText(activity, R.string.settings_hdd_init_working, Toast.LENGTH_SHORT).show();
         (new Thread(new com.velvanor.x1box.HddInitTask(activity, file, state, button))).start();
      }

   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Every kind other than 0 falls to the HDD branch.
      switch(this.kind) {
      case 0:
         this.confirmConversion();
         break;
      default:
         this.startHddInit();
      }

   }
}
