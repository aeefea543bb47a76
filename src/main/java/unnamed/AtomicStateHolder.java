package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicStateHolder {
    // Looks the field up by name, so it must keep this exact name
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder.class, Object.class, "_state$volatile");

    /**
     * This must stay volatile, and its name must not change, or newUpdater fails when the class
     * loads.
     */
    private volatile Object _state$volatile;

    public int index;

    public AtomicStateHolder(Object state) {
        this._state$volatile = state;
    }
}
