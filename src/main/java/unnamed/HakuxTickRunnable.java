/*
 * Runs one of three periodic jobs for the emulator activity, chosen by kind, and each run
 * schedules its own next run on the activity's main handler. Kind 0 drains LAN events into toasts
 * once per second. Kind 1 refreshes the FPS overlay and then checks the native core for a fatal
 * error, a relaunch request or a quit request every 500 ms. Kind 1 stops rescheduling itself once
 * one of those three cases is handled. Every other kind pushes per-port rumble levels to the
 * physical controllers every 50 ms.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;
import android.view.InputDevice;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvanor.x1box.R;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HakuxTickRunnable implements Runnable {
   /**
    * 0 selects LAN polling, 1 selects the stats and fatal checks, and any other value selects
    * rumble.
    */
   public final int kind;
   public final HakuxCoreActivity activity;

   public HakuxTickRunnable(HakuxCoreActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   /**
    * Drains every pending event in one run. A zero event means the queue is empty, and only then
    * is the next poll scheduled 1000 ms later.
    */
   private final void pollLanEvents() {
      while(true) {
         long event = HakuxCoreActivity.nativePollLanEvent();
         if (event == 0L) {
            this.activity.mainHandler.postDelayed(this, 1000L);
            return;
         }

         // the event packs two values into its high and low 32 bits
         String message = HakuxUtils.lanEventMessage(this.activity, (int)(event >>> 32), (int)event, this.activity.lanHost);
         // A null message means the event needs no toast.
         if (message != null) {
            Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
         }
      }
   }

   /**
    * Checks run in priority order: fatal error, then relaunch, then quit. Only when none applies
    * is the next check scheduled.
    */
   private final void checkFrameStatsAndFatal() {
      HakuxCoreActivity activity = this.activity;
      // Visibility 0 is View.VISIBLE, so stats are only fetched while the overlay is shown.
      if (activity.fpsView != null && activity.fpsView.getVisibility() == 0) {
         // fpsIntervalStart marks the start of the current FPS interval. Zero means no interval is
         // running.
         if (activity.fpsIntervalStart == 0L) {
            activity.fpsIntervalStart = SystemClock.uptimeMillis();
         }

         // Once the interval has elapsed, the start is reset to zero so the next tick opens a new
         // interval.
         if (activity.drawGate.isElapsed(activity.fpsIntervalStart)) {
            activity.fpsIntervalStart = 0L;
            float[] stats = HakuxCoreActivity.nativeGetFrameStats();
            // The three values are FPS, average frame time and last frame time, matching the
            // format string.
            if (stats != null && stats.length >= 3 && activity.fpsView != null) {
               TextView fpsView = activity.fpsView;
               fpsView.setText(String.format("hakuX  FPS: %.0f  |  %.1fms avg  /  %.1fms last", stats[0], stats[1], stats[2]));
            }
         }
      }

      String fatal = HakuxCoreActivity.nativeGetFatal();
      // fatalErrorShown keeps the fatal dialog from being shown more than once.
      if (fatal != null && !activity.fatalErrorShown) {
         activity.fatalErrorShown = true;
         int fatalKind = HakuxCoreActivity.nativeGetFatalKind();
         Pair texts;
         // Kind 1 maps to the driver texts, 4 to GPU lost, and 5 or 6 to boot failure. Any other
         // kind gets the incompatible texts, which omit the native message.
         if (fatalKind != 1) {
            if (fatalKind != 4) {
               if (fatalKind != 5 && fatalKind != 6) {
                  Integer titleRes = R.string.hakux_fatal_incompatible_title;
                  String text = activity.getString(R.string.hakux_fatal_incompatible);
                  texts = new Pair(titleRes, text);
               } else {
                  Integer titleRes = R.string.hakux_fatal_boot_title;
                  String text = activity.getString(R.string.hakux_fatal_boot, fatal);
                  texts = new Pair(titleRes, text);
               }
            } else {
               Integer titleRes = R.string.hakux_fatal_gpu_lost_title;
               String text = activity.getString(R.string.hakux_fatal_gpu_lost, fatal);
               texts = new Pair(titleRes, text);
            }
         } else {
            Integer titleRes = R.string.hakux_fatal_driver_title;
            String text = activity.getString(R.string.hakux_fatal_driver, fatal);
            texts = new Pair(titleRes, text);
         }

         int title = ((Number)texts.first).intValue();
         String message = (String)texts.second;
         // Kind 6 offers only a way back to the library. The other kinds also offer retrying with
         // xemu and an "always" checkbox.
         if (fatalKind == 6) {
            DialogBuilder builder = new DialogBuilder(activity, R.style.ThemeOverlay_Xemu_RoundedDialog);
            builder.setTitle(title);
            DialogParams params = builder.params;
            params.message = message;
            params.cancelable = false;
            builder.setPositiveButton(R.string.in_game_menu_exit_to_library, new ExitClickListener(activity, 0));
            builder.show();
         } else {
            TextView alwaysXemu = new CheckBoxView(activity, null);
            alwaysXemu.setText(R.string.hakux_always_xemu);
            float density = activity.getResources().getDisplayMetrics().density;
            // For example, density 2.0 gives 48 px, so the padding is left 36, top 16, right 48
            // and bottom 0.
            int padding = Math.round(24.0F * density);
            FrameLayout layout = new FrameLayout(activity);
            layout.setPadding(padding - padding / 4, padding / 3, padding, 0);
            layout.addView(alwaysXemu);
            DialogBuilder builder = new DialogBuilder(activity, R.style.ThemeOverlay_Xemu_RoundedDialog);
            DialogParams params = builder.params;
            builder.setTitle(title);
            params.message = message + "\n\n" + activity.getString(R.string.hakux_try_xemu_hint);
            // The checkbox is only attached when there is a last-played game path for it to apply
            // to.
            if (activity.getLastGameRelativePath() != null) {
               params.customView = layout;
            }

            params.cancelable = false;
            // The checkbox view is handed to the listener so the click can read its state.
            builder.setPositiveButton(R.string.hakux_try_xemu, new ActionClickListener(activity, 3, alwaysXemu));
            builder.setNegativeButton(R.string.in_game_menu_exit_to_library, new ExitClickListener(activity, 1));
            builder.show();
         }
      } else if (HakuxCoreActivity.nativeGetRelaunch()) {
         HakuxCoreActivity.relaunchCore(activity);
      } else if (HakuxCoreActivity.nativeGetQuit()) {
         Log.i("x1box-hakux", "the title left: closing the game");
         activity.exitToLibrary();
      } else {
         activity.mainHandler.postDelayed(this, 500L);
      }
   }

   /**
    * Sends rumble to each controller assigned to an active port, stops devices that have lost
    * their port, and throttles repeats. It reschedules itself even while paused.
    */
   private final void updateRumble() {
      HakuxCoreActivity activity = this.activity;
      if (!Assertions.areEqual(activity.pausedState, Boolean.TRUE)) {
         RumbleRouter router = activity.rumbleRouter;
         if (router != null) {
            HashMap lastSentTimes = router.lastSentTimes;
            HashMap lastLevels = router.lastLevels;
            long now = SystemClock.uptimeMillis();
            // Bit n of the mask marks port n (0 to 3) as active. For example, 0b0101 means ports 0
            // and 2.
            int activeMask = ((Number)router.activePorts.get()).intValue();
            // device id -> first active port that uses it
            LinkedHashMap<Integer, Integer> devicePorts = new LinkedHashMap<>();
            for (int port = 0; port < 4; port++) {
               if ((activeMask >> port & 1) != 0) {
                  int deviceId = ((Number)router.portDevices.valueAt(port)).intValue();
                  // A negative id means the port has no device. When two ports share a device, the
                  // lower port wins because of insertion order.
                  if (deviceId >= 0 && !devicePorts.containsKey(deviceId)) {
                     devicePorts.put(deviceId, port);
                  }
               }
            }

            // stop devices that are no longer assigned to a port
            Set knownDevices = lastLevels.keySet();
            // Walks a copy of the keys, since lastLevels is written inside the loop.
            for (Number number : (List<Number>)CollectionOpsKt.toList(knownDevices)) {
               int deviceId = number.intValue();
               if (!devicePorts.containsKey(deviceId)) {
                  Integer level = (Integer)lastLevels.get(deviceId);
                  // A missing or non-zero last level gets a stop command. Devices already at zero
                  // are skipped.
                  if (level == null || level.intValue() != 0) {
                     InputDevice device = InputDevice.getDevice(deviceId);
                     if (device != null) {
                        router.sendRumble(device, 0, 0, true);
                     }

                     lastLevels.put(deviceId, 0);
                  }
               }
            }

            // The primary device is the first in port order that still exists and is not excluded,
            // or null if there is none. It is flagged in the last sendRumble argument.
            Iterator<Integer> iterator = devicePorts.keySet().iterator();
            Integer primaryId;
            InputDevice candidate;
            do {
               if (!iterator.hasNext()) {
                  primaryId = null;
                  break;
               }

               primaryId = iterator.next();
               candidate = InputDevice.getDevice(primaryId);
            } while (candidate == null || router.isExcluded(candidate));

            for (Map.Entry<Integer, Integer> entry : devicePorts.entrySet()) {
               int deviceId = ((Number)entry.getKey()).intValue();
               int port = ((Number)entry.getValue()).intValue();
               int level = ((Number)router.portLevels.valueAt(port)).intValue();
               // two 16-bit motor levels scaled to 8 bits each and packed as high << 8 | low
               int highBits = ((level >>> 16) * 255 + 32767) / 65535 << 8;
               // For example, level 0x80000000 gives a high byte of (32768*255+32767)/65535 = 128
               // and a low byte of 0, so packed is 0x8000.
               int packed = ((level & 0xffff) * 255 + 32767) / 65535 | highBits;
               Integer previous = (Integer)lastLevels.get(deviceId);
               // An unchanged zero level is never resent.
               if (packed == (previous != null ? previous.intValue() : 0)) {
                  if (packed == 0) {
                     continue;
                  }

                  // an unchanged non-zero level is sent again only after 900 ms
                  Long sentAt = (Long)lastSentTimes.get(deviceId);
                  if (now - (sentAt != null ? sentAt.longValue() : 0L) < 900L) {
                     continue;
                  }
               }

               // The level and time are recorded before the device lookup, so a vanished device
               // still counts as sent.
               lastLevels.put(deviceId, packed);
               lastSentTimes.put(deviceId, now);
               InputDevice device = InputDevice.getDevice(deviceId);
               if (device != null) {
                  router.sendRumble(device, packed >>> 8, packed & 0xff, primaryId != null && deviceId == primaryId.intValue());
               }
            }
         }
      }

      activity.mainHandler.postDelayed(this, 50L);
   }

   @Override
   public final void run() {
      // Each job reposts this same runnable, so the kind stays fixed across runs.
      switch(this.kind) {
      case 0:
         this.pollLanEvents();
         break;
      case 1:
         this.checkFrameStatsAndFatal();
         break;
      default:
         this.updateRumble();
      }

   }
}
