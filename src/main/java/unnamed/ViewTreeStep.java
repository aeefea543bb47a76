/*
 * Walks a view tree in pre-order: each view is yielded before its children, and children are
 * visited in index order.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Yields a view and then all views below it, depth first in child order.
 */
public final class ViewTreeStep extends SequenceStep {
    public final View root;

    public ViewTreeStep(View root, YieldIterator completion) {
        this.root = root;
        this.completion = completion;
    }

    @Override
    public void run(YieldIterator out) {
        visit(root, out);
    }

    private static void visit(View view, YieldIterator out) {
        out.yield(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses once per level, so a deep tree uses one stack frame per level.
                visit(group.getChildAt(i), out);
            }
        }
    }
}
