package unnamed;

import com.velvanor.x1box.LauncherActivity;

/**
 * Action 0 syncs the image to Hakux and any other value syncs the reverse way. Both return the
 * shared Unit.
 */
public final class LauncherTask implements Task {
    public final int action;
    public final LauncherActivity activity;

    public LauncherTask(LauncherActivity launcherActivity, int i) {
        this.action = i;
        this.activity = launcherActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        Unit result = Unit.INSTANCE;
        LauncherActivity launcherActivity = this.activity;
        switch (i) {
            case 0:
                HakuxSaveSync.instance.syncImageToHakux(launcherActivity);
                return result;
            default:
                HakuxSaveSync.instance.syncHakuxToImage(launcherActivity);
                return result;
        }
    }
}
