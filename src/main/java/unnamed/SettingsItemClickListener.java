/*
 * Writes the value of the option a user taps in a settings list into the matching selected field
 * of SettingsActivity. kind, fixed at construction, picks which of six option lists and fields is
 * used, and the tapped position indexes that list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.velvanor.x1box.SettingsActivity;

public final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 0 filter, 1 audio, 2 renderer, 3 scale, 4 memory; any other value means aspect.
     */
    public final int kind;
    public final SettingsActivity activity;

    public SettingsItemClickListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Only position is used; the view and row id are ignored.
        int kind = this.kind;
        SettingsActivity settingsActivity = this.activity;
        switch (kind) {
            case 0:
                // The position indexes the option list directly, so that list must be in the same
                // order as the adapter's items. Otherwise a wrong value is stored or an
                // IndexOutOfBoundsException is thrown.
                settingsActivity.selectedFilter = ((FilterOption) settingsActivity.filterOptions.get(position)).value;
                return;
            case 1:
                settingsActivity.selectedAudio = ((AudioOption) settingsActivity.audioOptions.get(position)).value;
                return;
            case 2:
                settingsActivity.selectedRenderer = ((RendererOption) settingsActivity.rendererOptions.get(position)).value;
                return;
            case 3:
                settingsActivity.selectedScale = ((ScaleOption) settingsActivity.scaleOptions.get(position)).value;
                return;
            case 4:
                settingsActivity.selectedMemory = ((MemoryOption) settingsActivity.memoryOptions.get(position)).value;
                return;
            default:
                // Any kind outside 0 to 4 lands here, so a wrong kind silently writes the aspect
                // setting.
                settingsActivity.selectedAspect = ((AspectOption) settingsActivity.aspectOptions.get(position)).value;
                return;
        }
    }
}
