/*
 * Static helpers that return a node's unique id and whether its text is selectable, by asking the
 * AccessibilityNodeInfo directly.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityNodeUtils {
   public static String uniqueIdOf(AccessibilityNodeInfo info) {
      return info.getUniqueId();
   }

   public static boolean isTextSelectableOf(AccessibilityNodeInfo info) {
      return info.isTextSelectable();
   }
}
