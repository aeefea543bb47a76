/*
 * A FrameLayout that keeps a reference to the ScrollController whose fragments it hosts, passed in
 * beside the usual context and attributes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout that holds the views of a ScrollController's fragments.
 */
public final class FragmentContainerLayout extends FrameLayout {
    public final ScrollController fragmentManager;

    public FragmentContainerLayout(Context context, AttributeSet attrs, ScrollController fragmentManager) {
        super(context, attrs);
        this.fragmentManager = fragmentManager;
    }
}
