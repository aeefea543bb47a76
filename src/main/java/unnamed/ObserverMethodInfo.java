/*
 * Pairs a reflected observer method with its calling convention, ready to invoke.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * An annotated observer method and how it is called: kind 0 without arguments, 1 with the
 * lifecycle owner, 2 with the owner and the event.
 */
public final class ObserverMethodInfo {
    public final int kind;
    public final Method method;

    public ObserverMethodInfo(int kind, Method method) {
        this.kind = kind;
        this.method = method;
        // Done once here so later invocations of non-public methods pass the access check.
        method.setAccessible(true);
    }
}
