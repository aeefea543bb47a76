/*
 * Shows a conversion percentage on a progress bar. The value is clamped to 0..100 and the update
 * is posted to the UI thread, so worker threads such as the converter callback may call it.
 */
package unnamed;

import android.app.Activity;
import android.widget.ProgressBar;

/**
 * Shows the progress of one ISO to XISO conversion, in percent, on a progress bar of the screen.
 * setProgress may be called from any thread; the bar is updated on the UI thread.
 */
public final class ConvertProgress {
    public final Activity activity;
    public final ProgressBar bar;

    public ConvertProgress(Activity activity, ProgressBar bar) {
        this.activity = activity;
        this.bar = bar;
    }

    public final void setProgress(int percent) {
        // Out-of-range values are pinned: -5 shows 0 and 130 shows 100.
        int clamped = Math.max(0, Math.min(100, percent));
        this.activity.runOnUiThread(() -> this.bar.setProgress(clamped));
    }
}
