package unnamed;

import com.velvanor.x1box.LauncherActivity;

/**
 * Action 0 syncs the image to Hakux and any other value syncs the reverse way. Both return the
 * shared Unit.
 */
public final class LauncherTask implements Task {
    public final int action;
    public final LauncherActivity activity;

    public LauncherTask(LauncherActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        LauncherActivity activity = this.activity;
        switch (this.action) {
            case 0:
                HakuxSaveSync.instance.syncImageToHakux(activity);
                return result;
            default:
                HakuxSaveSync.instance.syncHakuxToImage(activity);
                return result;
        }
    }
}
