/*
 * Because the reference is weak, a call no longer used elsewhere can be collected while its entry
 * and callStackTrace stay in the connection's list.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * Weak reference from a connection to a call using it; callStackTrace records where the call was
 * made, to report it if the call is leaked.
 */
public final class CallReference extends WeakReference<Object> {
    public final Object callStackTrace;

    public CallReference(Object call, Object callStackTrace) {
        super(call);
        this.callStackTrace = callStackTrace;
    }
}
