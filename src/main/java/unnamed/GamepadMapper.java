/*
 * Gives each input device a stable player slot the first time it is asked about, and reports the
 * slots in use as a bit mask. The map is unsynchronized, so callers keep to one thread.
 */
package unnamed;

import java.util.HashMap;

/**
 * Which physical controller plays as which player: device id -> player index (0 to 3). A device
 * not in the map plays as the first free player when it sends its first input.
 */
public final class GamepadMapper {
    public final HashMap devicePlayers = new HashMap();

    /**
     * The player of a device, assigning it the lowest player no other device has (player 1 goes
     * to the touch controls while no pad has it); -1 when all four are taken.
     */
    public final int playerFor(int deviceId) {
        // deviceId is autoboxed to Integer to match the keys stored below.
        Integer player = (Integer) devicePlayers.get(deviceId);
        if (player != null) {
            return player;
        }
        for (int candidate = 0; candidate < 4; candidate++) {
            // The lowest free slot wins: with players 0 and 2 taken, a new device gets 1.
            if (!devicePlayers.containsValue(candidate)) {
                devicePlayers.put(deviceId, candidate);
                return candidate;
            }
        }
        // Nothing is stored on -1, so the device is tried again on its next call and gets a slot
        // once one frees.
        return -1;
    }

    /**
     * Bit n set when player n has a physical controller.
     */
    public final int padMask() {
        int mask = 0;
        for (Object player : devicePlayers.values()) {
            // E.g. players 0 and 2 give 0b101, which is 5.
            mask |= 1 << (Integer) player;
        }
        return mask;
    }
}
