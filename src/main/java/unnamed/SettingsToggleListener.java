/*
 * Forwards a toggle on the settings screen to the activity, with the constructor's index choosing
 * the target. Index 0 calls onHakuxChecked, and any other value calls onXemuChecked.
 */
package unnamed;

import com.velvanor.x1box.SettingsActivity;

public final class SettingsToggleListener implements ToggleListener {
    public final int index;

    public final SettingsActivity activity;

    public SettingsToggleListener(SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onToggled(int id, boolean checked) {
        SettingsActivity settingsActivity = this.activity;
        int index = this.index;
        switch (index) {
            case 0:
                if (checked) {
                    settingsActivity.onHakuxChecked();
                    return;
                }
                return;
            default:
                if (checked) {
                    settingsActivity.onXemuChecked();
                    return;
                }
                return;
        }
    }
}
