/*
 * Dismiss listener that invokes its task on every dismissal, however the dialog closed; onDismiss
 * runs the task the same way whatever kind holds.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Runs a task when a dialog closes (kind 0: the remap editor hands back the busy overlay).
 */
public final class DismissAction implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Task task;

    public DismissAction(int kind, Task task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        task.invoke();
    }
}
