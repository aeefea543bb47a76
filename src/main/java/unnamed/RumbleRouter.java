/*
 * Keeps per-player rumble state and turns motor levels into Vibrator calls. The constructor marks
 * all four ports as having no device. portLevels fetches levels through its callback each time it
 * is asked. sendRumble plays only the stronger motor.
 */
package unnamed;

import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.InputDevice;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Routes the core's rumble to the physical controllers. activePorts has bit n set while player n
 * plays on a physical controller, portDevices holds each player's device id (-1 for none) and
 * portLevels reads each player's two packed 16-bit motor levels from the core. HakuxTickRunnable
 * kind 2 polls it.
 */
public final class RumbleRouter {
    public final AtomicInteger activePorts = new AtomicInteger(0);
    public final SparseArray<Integer> portDevices = new SparseArray<>();
    public final NativeLevels portLevels = new NativeLevels(new MappingFunction(15));
    public final HashMap lastLevels = new HashMap();
    public final HashMap lastSentTimes = new HashMap();

    public RumbleRouter() {
        // Ports 0 to 3 start at -1, so a lookup for any player finds "no device" rather than a
        // missing key.
        for (int port = 0; port < 4; port++) {
            portDevices.put(port, -1);
        }
    }

    /**
     * Devices without a vibrator, and virtual ones, get no rumble.
     */
    public final boolean isExcluded(InputDevice device) {
        // The virtual test comes first, so getVibrator is never queried for virtual devices.
        return device.isVirtual() || !device.getVibrator().hasVibrator();
    }

    /**
     * Plays the stronger of the two 8-bit motor levels on the device for a second (the tick sends
     * an unchanged level again before that ends); zero stops it. primary marks the first device in
     * port order.
     */
    public final void sendRumble(InputDevice device, int strong, int weak, boolean primary) {
        Vibrator vibrator = device.getVibrator();
        // Example: strong 200 and weak 50 play amplitude 200 for 1000 ms. createOneShot accepts
        // only 1 to 255 or DEFAULT_AMPLITUDE, so levels must already be 8-bit.
        int amplitude = Math.max(strong, weak);
        // Zero goes to cancel because createOneShot rejects amplitude 0.
        if (amplitude == 0) {
            vibrator.cancel();
        } else {
            vibrator.vibrate(VibrationEffect.createOneShot(1000L, amplitude));
        }
    }

    /**
     * The motor levels of each player, read from the core when asked.
     */
    public static final class NativeLevels {
        public final Callback source;

        public NativeLevels(Callback source) {
            this.source = source;
        }

        /**
         * Each call invokes the callback with the port, so levels are read fresh and never cached.
         */
        public final Object valueAt(int port) {
            return source.invoke(port);
        }
    }
}
