/*
 * Unrelated static helpers. gameDirectory turns a picked folder name into a child of the app's
 * private files folder. collectDependents is the recursive step that
 * ConstraintAnchor.findDependents calls back into. Together the two do a depth-first walk that
 * gathers every widget linked to a start widget on one axis into a ChainGroup.
 */
package unnamed;

import com.velvanor.x1box.SettingsActivity;

import java.io.File;

/** Static helpers for the layout solver and the settings screen. */
public class ContextUtils {

    /** The Java class a class reference stands for. */
    public static Class javaClassOf(ClassReference reference) {
        return reference.getJClass();
    }

    /**
     * The local folder a Chihiro game picked as a folder named base is copied into: a folder of
     * that name under "chihiro-games" in the app's files folder. Characters that cannot be part of
     * a file name become "_".
     */
    public static File gameDirectory(String base, SettingsActivity activity) {
        // Example: " My:Game? " becomes " My_Game_ " after the replacement, then "My_Game_" after
        // trimming.
        String name = base.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        // An empty name, "." or ".." would resolve to the chihiro-games folder itself or to its
        // parent, so a fixed name is used instead.
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            name = "chihiro-game";
        }
        return new File(new File(activity.getFilesDir(), "chihiro-games"), name);
    }

    /**
     * Layout solver: puts widget into group on the axis (0 horizontal, otherwise vertical), stamps
     * it with the group's id, records the group in groups, and follows the widgets attached to its
     * anchors on that axis. A widget already in the group is not visited again.
     */
    public static void collectDependents(ConstraintWidget widget, int axis, java.util.ArrayList groups, ChainGroup group) {
        if (group.widgets == null) {
            group.widgets = new java.util.ArrayList();
        }
        // The membership check also ends the walk when anchor links form a loop back to a widget
        // already visited.
        if (group.widgets.contains(widget)) {
            return;
        }
        group.widgets.add(widget);
        // A group is listed in groups once, however many widgets join it.
        if (!groups.contains(group)) {
            groups.add(group);
        }
        if (axis == 0) {
            widget.horizontalGroup = group.id;
            widget.left.findDependents(axis, group, groups);
            widget.right.findDependents(axis, group, groups);
        } else {
            widget.verticalGroup = group.id;
            widget.top.findDependents(axis, group, groups);
            widget.bottom.findDependents(axis, group, groups);
            // The baseline is followed only on the vertical axis.
            widget.baseline.findDependents(axis, group, groups);
        }
    }
}
