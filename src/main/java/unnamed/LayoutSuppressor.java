/*
 * Static wrapper that switches layout suppression on a container; layout resumes only after a
 * later call with false.
 */
package unnamed;

import android.view.ViewGroup;

public final class LayoutSuppressor {
    /** While suppressed, the container skips layout passes (API 29). */
    public static void setSuppressed(ViewGroup container, boolean suppressed) {
        container.suppressLayout(suppressed);
    }
}
