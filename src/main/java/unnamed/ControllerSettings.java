/*
 * Reads and writes the on-screen gamepad's custom layout and opacity in one private
 * SharedPreferences file. applyValues turns a group-to-layout map into one string, getLayout
 * parses that string back into an ordered map, and resetLayout removes it; opacity is a separate
 * float key. Writes use apply, so they reach disk asynchronously, but later reads through the same
 * preferences already see them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The on-screen gamepad's stored look, in "x1box_prefs": the custom layout as "touch_layout"
 * (entries "NAME:x:y:scale:1|0" joined with ';', written through MappingFunction kind 5) and the
 * opacity as "touch_opacity".
 */
public final class ControllerSettings {
    public final SharedPreferences prefs;

    public ControllerSettings(Context context) {
        this.prefs = context.getSharedPreferences("x1box_prefs", Context.MODE_PRIVATE);
    }

    public final void applyValues(Map map) {
        StringBuilder text = new StringBuilder();
        MappingFunction format = new MappingFunction(5);
        // Entries are joined in the map's iteration order, with ';' only between them. An empty
        // map therefore stores an empty string.
        for (Object entry : map.entrySet()) {
            if (text.length() > 0) {
                text.append(';');
            }
            text.append(format.invoke(entry));
        }
        prefs.edit().putString("touch_layout", text.toString()).apply();
    }

    public final void setOpacity(float opacity) {
        prefs.edit().putFloat("touch_opacity", opacity).apply();
    }

    public final float getOpacity() {
        // Without a stored value the controls are fully opaque (1.0).
        return prefs.getFloat("touch_opacity", 1.0F);
    }

    /**
     * The stored layout; entries that do not parse are left out, so those groups keep their
     * default place.
     */
    public final LinkedHashMap<ControlGroup, ControlLayout> getLayout() {
        LinkedHashMap<ControlGroup, ControlLayout> layout = new LinkedHashMap<>();
        // A missing or empty preference splits into a single empty entry, which fails the part
        // count check, so the result is an empty map.
        for (String entry : prefs.getString("touch_layout", "").split(";")) {
            String[] parts = entry.split(":");
            // Exactly five parts are required; an entry such as "A:0.5:0.5:1" has four and is
            // skipped.
            if (parts.length != 5) {
                continue;
            }
            try {
                // NumberFormatException is a subclass of IllegalArgumentException, so one catch
                // covers both failures. Any last part other than "1" counts as hidden, and a
                // repeated group name keeps the values of its last entry.
                layout.put(ControlGroup.valueOf(parts[0]), new ControlLayout(Float.parseFloat(parts[1]),
                        Float.parseFloat(parts[2]), Float.parseFloat(parts[3]), parts[4].equals("1")));
            } catch (IllegalArgumentException ignored) {
                // Unknown group or malformed number.
            }
        }
        return layout;
    }

    /**
     * Forgets the custom layout, so every group goes back to its default place.
     */
    public final void resetLayout() {
        prefs.edit().remove("touch_layout").apply();
    }
}
