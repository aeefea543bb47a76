package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Mode 0 passes only ViewWrapper elements through; mode 1 wraps a ViewGroup in a ChildWrapper.
 * Anything else maps to null.
 */
public final class ViewFilterFunction extends FunctionBase implements Callback {
    /**
     * viewWrapperFilter runs mode 0 and viewGroupMapper runs mode 1. Both have arity 1.
     */
    public static final ViewFilterFunction viewWrapperFilter = new ViewFilterFunction(1, 0);
    public static final ViewFilterFunction viewGroupMapper = new ViewFilterFunction(1, 1);
    public final int mode;

    public ViewFilterFunction(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object v) {
        // Any mode other than 0 takes the ViewGroup path. Input must be an Element in mode 0 and a
        // View otherwise, or the cast throws.
        switch (mode) {
            case 0: {
                Element element = (Element) v;
                return element instanceof ViewWrapper ? element : null;
            }
            default: {
                View view = (View) v;
                ViewGroup group = view instanceof ViewGroup ? (ViewGroup) view : null;
                return group != null ? new ChildWrapper(3, group) : null;
            }
        }
    }
}
