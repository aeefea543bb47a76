/*
 * A Task whose behaviour depends on which constructor built it. Kind 1 marks a CapturedState as
 * done the first time it runs, then decrements the activity's busyCount and calls updatePaused.
 * Kind 0 hides the system bars and then runs a wrapped StateTask. Both kinds return Unit.INSTANCE.
 */
package unnamed;

import com.velvanor.x1box.hakux.HakuxCoreActivity;

public final class StateTask implements Task {
    public final int kind;
    public final HakuxCoreActivity activity;
    public final Object target;

    public StateTask(CapturedState capturedState, HakuxCoreActivity hakuxCoreActivity) {
        this.kind = 1;
        this.target = capturedState;
        this.activity = hakuxCoreActivity;
    }

    @Override
    public final Object invoke() {
        HakuxCoreActivity hakuxCoreActivity = this.activity;
        switch (this.kind) {
            case 0:
                StateTask wrappedTask = (StateTask) this.target;
                hakuxCoreActivity.hideSystemBars();
                // The system bars are hidden before the wrapped task runs, so that task sees them
                // already hidden.
                wrappedTask.invoke();
                break;
            default:
                CapturedState capturedState = (CapturedState) this.target;
                // Runs only once per captured state
                if (!capturedState.value) {
                    capturedState.value = true;
                    // The flag check ensures busyCount drops only once, even if the same state is
                    // run again.
                    hakuxCoreActivity.busyCount--;
                    hakuxCoreActivity.updatePaused();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }

    public StateTask(HakuxCoreActivity hakuxCoreActivity, StateTask stateTask) {
        this.kind = 0;
        this.activity = hakuxCoreActivity;
        this.target = stateTask;
    }
}
