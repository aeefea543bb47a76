/*
 * Indexes observer methods by lifecycle event and calls them through reflection. The constructor
 * keeps the given method-to-event map and builds the reverse map, from each event to the list of
 * its methods. invokeObservers then calls such a list on one observer, and each method's kind
 * decides which arguments it receives.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class MethodObserverRegistry {

    public final HashMap eventsByMethod;
    public final HashMap methodsByEvent;

    // Methods are appended in the source map's iteration order. For a HashMap that order is
    // unspecified, so the order within each event's list is not guaranteed.
    public MethodObserverRegistry(HashMap methodInfoEventMap) {
        this.eventsByMethod = methodInfoEventMap;
        this.methodsByEvent = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) this.eventsByMethod.entrySet()) {
            LifecycleEvent event = (LifecycleEvent) entry.getValue();
            List methods = (List) this.methodsByEvent.get(event);
            if (methods == null) {
                methods = new ArrayList<>();
                this.methodsByEvent.put(event, methods);
            }
            methods.add((ObserverMethodInfo) entry.getKey());
        }
    }

    // A null list is a no-op. The list is walked from last to first, so its last entry is called
    // first.
    public static void invokeObservers(List<ObserverMethodInfo> methods, ValueProvider valueProvider, LifecycleEvent lifecycleEvent, Object observer) {
        if (methods != null) {
            for (int i = methods.size() - 1; i >= 0; i--) {
                ObserverMethodInfo methodInfo = methods.get(i);
                Method method = methodInfo.method;
                try {
                    int kind = methodInfo.kind;
                    // Kind 0 takes no arguments, kind 1 takes the provider, and kind 2 takes the
                    // provider and the event. Any other kind is skipped without a call.
                    if (kind != 0) {
                        if (kind != 1) {
                            if (kind == 2) {
                                method.invoke(observer, valueProvider, lifecycleEvent);
                            }
                        } else {
                            method.invoke(observer, valueProvider);
                        }
                    } else {
                        method.invoke(observer, (Object[]) null);
                    }
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
