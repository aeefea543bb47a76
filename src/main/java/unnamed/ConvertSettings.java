/*
 * Adapts the native converter's current-of-total callbacks to the shared progress bar, mapping
 * them into the 40..90 band.
 */
package unnamed;

import com.velvanor.x1box.XisoProgressCallback;

/**
 * Receives the native converter's progress (current of total) and shows it as the conversion
 * step of the whole run: 40 to 90 percent.
 */
public final class ConvertSettings implements XisoProgressCallback {
    public final ConvertProgress progress;

    public ConvertSettings(ConvertProgress progress) {
        this.progress = progress;
    }

    @Override
    public final void onProgress(int current, int total) {
        // A zero or negative total would divide by zero or mean nothing, so such reports are
        // dropped.
        if (total <= 0) {
            return;
        }
        // current is capped at total, and the product is computed in long so large counts cannot
        // overflow int. For example, 3 of 10 gives 40 + 150/10 = 55, and 12 of 10 gives 90.
        this.progress.setProgress(40 + (int) (50L * Math.min(current, total) / total));
    }
}
