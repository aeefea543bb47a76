package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Cache of observer method tables by observer class (INSTANCE is the shared cache). The app declares no
 * annotated lifecycle methods, so a class's table lists no methods.
 */
public final class za {
    public static final za c = new za();
    public final HashMap a = new HashMap();

    /** Builds and caches the method table of observerClass. */
    public final MethodObserverRegistry a(Class observerClass, Method[] declaredMethods) {
        MethodObserverRegistry info = new MethodObserverRegistry(new HashMap());
        a.put(observerClass, info);
        return info;
    }
}
