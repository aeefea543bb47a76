/*
 * A Task whose kind selects one of three actions on shared fields: kind 0 cycles overlay opacity
 * for the Hakux screen, kind 1 does the same for the main screen, and any other kind shows a save
 * export or delete popup. The first, view, second and third fields hold different types for each
 * kind, so the constructor arguments must match the chosen kind. Both opacity actions store the
 * new level in ControllerSettings and relabel a button held in a DialogHolder.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import com.google.android.material.button.MaterialButton;
import com.velvanor.x1box.MainActivity;
import com.velvanor.x1box.R;
import com.velvanor.x1box.SaveManagerActivity;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

public final class OpacityOrMenuAction implements Task {
   public final int kind;
   public final Object first;
   public final View view;
   public final Object second;
   public final Object third;

   public OpacityOrMenuAction(Object first, View view, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.view = view;
      this.second = second;
      this.third = third;
   }

   private void showSaveMenu() {
      SaveManagerActivity activity = (SaveManagerActivity)this.first;
      ImageButton button = (ImageButton)this.view;
      SaveTitle title = (SaveTitle)this.second;
      SaveEntry entry = (SaveEntry)this.third;
      PopupMenu menu = new PopupMenu(activity, button);
      // Item id 1 exports, item id 2 deletes.
      menu.getMenu().add(0, 1, 0, R.string.save_manager_export);
      menu.getMenu().add(0, 2, 1, R.string.save_manager_delete);
      // What each item does is left to SaveMenuClickListener, which receives the activity, title
      // and entry.
      menu.setOnMenuItemClickListener(new SaveMenuClickListener(activity, title, entry));
      menu.show();
   }

   // Moves the overlay to the next of the six opacity levels, starting over after the last.
   private void cycleMainOpacity() {
      float[] levels = (float[])this.first;
      GamepadOverlayView overlay = (GamepadOverlayView)this.view;
      MainActivity activity = (MainActivity)this.second;
      DialogHolder holder = (DialogHolder)this.third;
      int current = -1;

      // The levels array must hold at least six values; the alpha matches a level within a
      // tolerance of 0.01.
      for(int index = 0; index < 6; ++index) {
         if (Math.abs(levels[index] - overlay.getAlpha()) < 0.01F) {
            current = index;
            break;
         }
      }

      // An alpha that matches no level leaves current at -1, so the first level is chosen; from
      // index 5 the next index is 0.
      overlay.setAlpha(levels[(current + 1) % 6]);
      ControllerSettings settings = activity.controllerSettings;
      // An unset settings field ends in an exception before the button text is changed.
      if (settings == null) {
         Assertions.throwUninitialized("controllerSettings");
         throw null;
      }
      // The stored opacity is read back from the overlay, so settings match what is shown.
      settings.setOpacity(overlay.getAlpha());
      Object button = holder.value;
      if (button == null) {
         Assertions.throwUninitialized("opacity");
         throw null;
      }
      ((MaterialButton)button).setText(MainActivity.opacityLabel(activity, overlay));
   }

   // Moves the overlay to the next of the six opacity levels, starting over after the last.
   private void cycleHakuxOpacity() {
      float[] levels = (float[])this.first;
      GamepadOverlayView overlay = (GamepadOverlayView)this.view;
      HakuxCoreActivity activity = (HakuxCoreActivity)this.second;
      DialogHolder holder = (DialogHolder)this.third;
      int current = -1;

      for(int index = 0; index < 6; ++index) {
         if (Math.abs(levels[index] - overlay.getAlpha()) < 0.01F) {
            current = index;
            break;
         }
      }

      overlay.setAlpha(levels[(current + 1) % 6]);
      ((ControllerSettings)activity.settingsLazy.getValue()).setOpacity(overlay.getAlpha());
      Object button = holder.value;
      // An empty holder ends in an exception, after the opacity is already saved.
      if (button == null) {
         Assertions.throwUninitialized("opacity");
         throw null;
      }
      ((MaterialButton)button).setText(HakuxCoreActivity.opacityLabel(activity, overlay));
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         this.cycleHakuxOpacity();
         break;
      case 1:
         this.cycleMainOpacity();
         break;
      default:
         this.showSaveMenu();
      }

      return Unit.INSTANCE;
   }
}
