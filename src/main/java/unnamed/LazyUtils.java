/*
 * Collects static helpers used by several screens: parsing stored hotkey combos, reading theme
 * colours, merging context elements and finding a system emoji font provider. The helpers are
 * independent and share no state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Small lookups shared by several screens.
 */
public class LazyUtils {
    protected LazyUtils() {
    }

    /**
     * The hotkey combos stored as "hotkeys" in "controller_remap" ("id=code+code;..."), one entry
     * per action in HotkeyItem.DEFAULTS order; an action that is not stored gets an empty combo,
     * and unknown codes are skipped.
     */
    public static LinkedHashMap loadHotkeys(Activity activity) {
        // An absent preference reads as an empty string, which splits into one empty entry that is
        // skipped, leaving every action with an empty combo.
        String stored = activity.getSharedPreferences("controller_remap", Context.MODE_PRIVATE).getString("hotkeys", "");
        LinkedHashMap hotkeys = new LinkedHashMap();
        // Seeding every action first keeps the map in DEFAULTS order, whatever order the stored
        // entries are in.
        for (Object action : HotkeyItem.DEFAULTS) {
            hotkeys.put(action, new ArrayList());
        }
        for (String entry : stored.split(";")) {
            int equals = entry.indexOf('=');
            // equals <= 0 skips entries without '=' and entries with an empty id, such as "=3".
            if (equals <= 0) {
                continue;
            }
            String id = entry.substring(0, equals);
            for (Object action : HotkeyItem.DEFAULTS) {
                if (((HotkeyItem) action).id.equals(id)) {
                    ArrayList combo = (ArrayList) hotkeys.get(action);
                    // Example: "menu=4+7" splits into codes 4 and 7, and each is compared with
                    // every GamepadButton code. An unknown code adds nothing, and a repeated id
                    // appends to the same combo.
                    for (String code : entry.substring(equals + 1).split("\\+")) {
                        for (GamepadButton button : GamepadButton.values()) {
                            if (String.valueOf(button.code).equals(code.trim())) {
                                combo.add(button);
                            }
                        }
                    }
                }
            }
        }
        return hotkeys;
    }

    /**
     * The colour of a theme attribute, or fallback when the theme does not set it.
     */
    public static int resolveColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        // Passing true resolves references through to the final value. Only a colour-int type is
        // accepted, so a colour state list or a drawable reference returns fallback.
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }

    /**
     * Context plus: the elements of right are added to left one by one, each replacing an element
     * of left with the same key.
     */
    public static Transformer combine(Transformer left, Transformer right) {
        // Adding the empty context changes nothing, so left is returned as it is.
        if (right == EmptyContext.INSTANCE) {
            return left;
        }
        // fold walks right's elements; each removes its key from the running context and is then
        // put in front of what remains. If nothing remains, the element stands alone; for example,
        // left {A, B} plus right {B2} drops B and pairs B2 with A.
        return (Transformer) right.fold(left, (acc, element) -> {
            ViewItem item = (ViewItem) element;
            Transformer rest = ((Transformer) acc).minusKey(item.getKey());
            return rest == EmptyContext.INSTANCE ? item : new CombinedContext(item, rest);
        });
    }

    /**
     * The system's emoji font provider (a system app answering the LOAD_EMOJI_FONT action), with
     * a loader for it, or null when the device has none.
     */
    public static ProviderHolder getFontProvider(Context context) {
        android.content.pm.PackageManager packageManager = context.getPackageManager();
        java.util.List providers = packageManager.queryIntentContentProviders(new android.content.Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (Object o : providers) {
            android.content.pm.ProviderInfo info = ((android.content.pm.ResolveInfo) o).providerInfo;
            // A provider from a non-system app that answers the same action is ignored, and the
            // first system match wins.
            if (info != null && info.applicationInfo != null
                    && (info.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new ProviderHolder(new LoaderState());
            }
        }
        return null;
    }
}
