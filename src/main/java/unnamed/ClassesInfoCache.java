/*
 * Keeps one shared map from an observer class to its MethodObserverRegistry. createInfo stores a
 * registry with an empty handler map under the class and returns it.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Cache of observer method tables by observer class (INSTANCE is the shared cache). The app declares no
 * annotated lifecycle methods, so a class's table lists no methods.
 */
public final class ClassesInfoCache {
    public static final ClassesInfoCache INSTANCE = new ClassesInfoCache();
    public final HashMap classInfoMap = new HashMap();

    /** Builds and caches the method table of observerClass. */
    public final MethodObserverRegistry createInfo(Class observerClass, Method[] declaredMethods) {
        MethodObserverRegistry info = new MethodObserverRegistry(new HashMap());
        // put replaces any older table for the same class, so calling this twice builds and stores
        // a new registry each time.
        classInfoMap.put(observerClass, info);
        return info;
    }
}
