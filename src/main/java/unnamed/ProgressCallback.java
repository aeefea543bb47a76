/*
 * Turns done-out-of-total reports into a visible value, with kind picking the target. Kinds 0 and
 * 1 scale the fraction into a band of a ConvertProgress. Any other kind posts the raw counts to
 * the activity's ProgressDialog on the UI thread. The first constructor leaves dialog null, so it
 * suits only kinds 0 and 1.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Receives the progress of a copy as done out of total (bytes or items), chosen by kind:
 * 0 shows an ISO input copy as 0 to 40 percent of a conversion, 1 the copy of the converted image
 * back into the library as 90 to 100 percent (target is the ConvertProgress); 3 shows the count on
 * a ProgressDialog of the activity in target.
 */
public final class ProgressCallback {
    public final int kind;
    public final Object target;
    public final Object dialog;

    public ProgressCallback(ConvertProgress progress, int kind) {
        this.kind = kind;
        this.target = progress;
        this.dialog = null;
    }

    public ProgressCallback(Activity activity, int kind, ProgressDialog dialog) {
        this.kind = kind;
        this.target = activity;
        this.dialog = dialog;
    }

    public final void onProgress(long done, long total) {
        switch (this.kind) {
            case 0:
                // A zero or negative total would divide by zero, so such reports are dropped. min
                // keeps an overshooting done from passing 40: done 5 of total 10 gives 40*5/10 =
                // 20.
                if (total > 0) {
                    ((ConvertProgress) this.target).setProgress((int) (40L * Math.min(done, total) / total));
                }
                return;
            case 1:
                // Same band logic for 90 to 100: done 3 of total 4 gives 90 + 30/4 = 97 after
                // integer division.
                if (total > 0) {
                    ((ConvertProgress) this.target).setProgress(90 + (int) (10L * Math.min(done, total) / total));
                }
                return;
            default: {
                ProgressDialog progressDialog = (ProgressDialog) this.dialog;
                ((Activity) this.target).runOnUiThread(() -> {
                    // ProgressDialog counts in ints, so both values are clamped to
                    // Integer.MAX_VALUE. A non-positive total keeps the dialog's previous maximum.
                    if (total > 0) {
                        progressDialog.setMax((int) Math.min(total, Integer.MAX_VALUE));
                    }
                    progressDialog.setProgress((int) Math.min(done, Integer.MAX_VALUE));
                });
            }
        }
    }
}
