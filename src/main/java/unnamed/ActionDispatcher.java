/*
 * A single Callback whose kind, fixed at construction, picks one of fifteen behaviours: cases 0 to
 * 13 plus a default that parses index lines. Each branch casts the stored target and the incoming
 * value to the types that branch expects, so a kind must be paired with the matching target.
 * Side-effect branches return Unit.INSTANCE; the others return a string, a RelativeFile or a Long
 * byte count. Any Throwable, checked ones included, leaves through rethrow without being wrapped.
 */
package unnamed;

import android.widget.Toast;

import com.velvanor.x1box.LauncherActivity;
import com.velvanor.x1box.MainActivity;
import com.velvanor.x1box.SaveArchiveUtils;
import com.velvanor.x1box.SetupWizardActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ActionDispatcher implements Callback {
   public final int kind;
   public final Object target;

   @Override
   public final Object invoke(Object value) {
      try {
         switch(this.kind) {
         case 0:
            // The test is by identity, not equals, so only the very target object is replaced by
            // the placeholder text.
            return value == (BaseCollection)this.target ? "(this Collection)" : String.valueOf(value);
         case 1: {
            LinkedHashMap map = (LinkedHashMap)this.target;
            ActionItem item = (ActionItem)value;
            // Looks up the button mapped to this item and returns its numeric code as text.
            return String.valueOf(((GamepadButton)MapUtils.getValue(map, item)).code);
         }
         case 2: {
            CapturedState tracker = (CapturedState)this.target;
            tracker.value = true;
            return Unit.INSTANCE;
         }
         case 3: {
            ArrayList list = (ArrayList)this.target;
            String text = (String)value;
            list.add(text);
            return Unit.INSTANCE;
         }
         case 4: {
            ControllerSettings settings = (ControllerSettings)this.target;
            Map map = (Map)value;
            settings.applyValues(map);
            return Unit.INSTANCE;
         }
         case 5: {
            DialogHolder holder = (DialogHolder)this.target;
            MenuAction action = (MenuAction)value;
            // The action's callback runs first, then the dialog closes; an empty holder ends in an
            // exception instead of a dismiss.
            action.callback.invoke();
            Object dialog = holder.value;
            if (dialog == null) {
               Assertions.throwUninitialized("dialog");
               throw null;
            }
            ((AlertDialogCompat)dialog).dismiss();
            return Unit.INSTANCE;
         }
         case 6: {
            File base = (File)this.target;
            File file = (File)value;
            // The result pairs the path relative to base with the original File, so callers get
            // both a display path and the real file.
            String path = FileUtils.relativeTo(file, base).getPath();
            return new RelativeFile(path, file);
         }
         case 7: {
            LauncherActivity activity = (LauncherActivity)this.target;
            // Hands the work to the UI thread, so this branch may be called from any thread.
            activity.runOnUiThread(new FrameUpdater(8, activity));
            return Unit.INSTANCE;
         }
         case 8: {
            MainActivity activity = (MainActivity)this.target;
            Map map = (Map)value;
            ControllerSettings settings = activity.controllerSettings;
            // An unset controllerSettings field ends in an exception, so the values are never
            // dropped without notice.
            if (settings != null) {
               settings.applyValues(map);
               return Unit.INSTANCE;
            } else {
               Assertions.throwUninitialized("controllerSettings");
               throw null;
            }
         }
         case 9: {
            // Removes a title's save data and, if present, its title data from the disk image.
            SaveTitle title = (SaveTitle)this.target;
            File image = (File)value;
            String titleId = title.titleId;
            FileSystem fileSystem = SaveArchiveUtils.openImage(image, true);
            try {
               // UDATA is removed without a check, while TDATA is removed only when listDirectory
               // returns a non-null listing.
               fileSystem.remove("/UDATA/" + titleId);
               if (fileSystem.listDirectory("/TDATA/" + titleId, false) != null) {
                  fileSystem.remove("/TDATA/" + titleId);
               }
            } catch (Throwable error) {
               try {
                  throw error;
               } finally {
                  // On failure the image is closed quietly and the original error is rethrown; on
                  // success it is closed by the explicit close below.
                  AppUtils.closeQuietly(fileSystem, error);
               }
            }
            fileSystem.close();
            return Unit.INSTANCE;
         }
         case 10: {
            SaveEntry entry = (SaveEntry)this.target;
            File image = (File)value;
            FileSystem fileSystem = SaveArchiveUtils.openImage(image, true);
            try {
               fileSystem.remove("/UDATA/" + entry.titleId + "/" + entry.saveName);
            } catch (Throwable error) {
               try {
                  throw error;
               } finally {
                  // Same close-on-error pattern as the title removal, but only one save folder
                  // under the title is removed.
                  AppUtils.closeQuietly(fileSystem, error);
               }
            }
            fileSystem.close();
            return Unit.INSTANCE;
         }
         case 11: {
            // Feeds the whole stream into the digest and returns the number of bytes read.
            FileInputStream stream = (FileInputStream)this.target;
            MessageDigest digest = (MessageDigest)value;
            byte[] buffer = new byte[8192];
            long total = 0L;

            while(true) {
               int read = stream.read(buffer);
               // A negative read marks end of stream; the stream itself is left open for the
               // caller.
               if (read < 0) {
                  return total;
               }

               // Zero-byte reads add nothing and just loop again; with 20000 bytes the reads are
               // 8192, 8192 and 3616, so 20000 is returned.
               if (read == 0) {
                  continue;
               }

               digest.update(buffer, 0, read);
               total += read;
            }
         }
         case 12: {
            SetupWizardActivity activity = (SetupWizardActivity)this.target;
            String path = (String)value;
            // A null path signals a failed copy; only a non-null one is stored in the field and in
            // preferences.
            if (path != null) {
               activity.hddPath = path;
               activity.prefs().edit().putString("hddPath", path).apply();
            } else {
               Toast.makeText(activity, "Failed to copy HDD image", Toast.LENGTH_LONG).show();
            }

            // Both branches refresh the HDD views and the step list, so the screen updates whether
            // or not the copy succeeded.
            activity.refreshHddViews();
            activity.refreshSteps();
            return Unit.INSTANCE;
         }
         case 13: {
            // Feeds the whole stream into the digest and returns the number of bytes read.
            InputStream stream = (InputStream)this.target;
            MessageDigest digest = (MessageDigest)value;
            byte[] buffer = new byte[8192];
            long total = 0L;

            while(true) {
               int read = stream.read(buffer);
               if (read < 0) {
                  return total;
               }

               // Same digest loop as the FileInputStream case, for any InputStream.
               if (read == 0) {
                  continue;
               }

               digest.update(buffer, 0, read);
               total += read;
            }
         }
         default: {
            // Parses one tab-separated index line: name, hex number, text and a "1" flag for a present file.
            IndexedCache cache = (IndexedCache)this.target;
            HashMap entries = cache.entries;
            String line = (String)value;
            // The split stops at six parts, so the parser only reads the leading fields of each
            // line.
            List parts = StringUtils.split(line, new char[]{'\t'}, 6);
            String name = (String)parts.get(0);
            // Lines with an empty name are skipped entirely.
            if (name.length() != 0) {
               if (parts.size() < 4) {
                  // Fewer than four fields still records the name, with a null value.
                  entries.put(name, null);
               } else {
                  Long number = NumberParsing.toLongOrNull(16, (String)parts.get(1));
                  // A second field that is not valid hex leaves the map unchanged for this name;
                  // for example "game\t1A\tTitle\t1" gives id 26.
                  if (number != null) {
                     long titleId = number;
                     File file = cache.fileFor(name);
                     // The file is kept only when the flag is exactly "1" and the file for this
                     // name exists as a regular file.
                     File existing = Assertions.areEqual(parts.get(3), "1") && file.isFile() ? file : null;
                     entries.put(name, new GameInfo(titleId, (String)parts.get(2), existing));
                  }
               }
            }

            return Unit.INSTANCE;
         }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   public ActionDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }
}
