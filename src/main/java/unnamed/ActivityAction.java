/*
 * Receives the edited remap table and stores it on the core screen, replacing the previous table
 * by reference. invoke always returns Unit.INSTANCE.
 */
package unnamed;

import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.util.Map;

/**
 * A callback of the core screen chosen by kind; kind 1 takes the edited remap table, which the
 * screen applies to the physical buttons from then on.
 */
public final class ActivityAction implements Callback {
    public final HakuxCoreActivity activity;
    public final int kind;

    public ActivityAction(HakuxCoreActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast is unchecked at this point: a non-Map value throws ClassCastException, while
        // null is stored as it is.
        activity.remapTable = (Map) value;
        return Unit.INSTANCE;
    }
}
