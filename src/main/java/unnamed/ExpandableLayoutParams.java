/*
 * Layout params extended with top, bottom, expanded and fill-width flags plus start and end
 * margins. Every constructor only forwards to FlexLayoutParams, so the new fields start as false
 * and 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExpandableLayoutParams
extends FlexLayoutParams {
    public boolean topAligned;
    public boolean bottomAligned;
    public boolean expanded;
    public boolean fillWidth;
    public int startMargin;
    public int endMargin;

    public ExpandableLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExpandableLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExpandableLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
