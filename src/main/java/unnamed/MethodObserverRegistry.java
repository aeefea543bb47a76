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

    public final HashMap arrayOfParallelCollection;
    public final HashMap methodsByEvent;

    public MethodObserverRegistry(HashMap methodInfoEventMap) {
        this.arrayOfParallelCollection = methodInfoEventMap;
        this.methodsByEvent = new HashMap<>();
        // Invert the method-to-event map so each event lists its methods, in the source map's
        // iteration order.
        for (Map.Entry entry : (Set<Map.Entry>) this.arrayOfParallelCollection.entrySet()) {
            LifecycleEvent event = (LifecycleEvent) entry.getValue();
            List methods = (List) this.methodsByEvent.get(event);
            if (methods == null) {
                methods = new ArrayList<>();
                this.methodsByEvent.put(event, methods);
            }
            methods.add((ObserverMethodInfo) entry.getKey());
        }
    }

    public static void invokeObservers(List<ObserverMethodInfo> methods, ValueProvider valueProvider, LifecycleEvent lifecycleEvent, Object obj) {
        // A null list means no observers for the event and does nothing.
        if (methods != null) {
            // Methods run from last to first, the reverse of their list order.
            for (int size = methods.size() - 1; size >= 0; size--) {
                ObserverMethodInfo methodInfo = methods.get(size);
                Method method = methodInfo.method;
                try {
                    // Kind selects the arguments: 0 none, 1 the provider, 2 the provider and
                    // event; any other kind invokes nothing.
                    int kind = methodInfo.kind;
                    if (kind != 0) {
                        if (kind != 1) {
                            if (kind == 2) {
                                method.invoke(obj, valueProvider, lifecycleEvent);
                            }
                        } else {
                            method.invoke(obj, valueProvider);
                        }
                    } else {
                        method.invoke(obj, (Object[]) null);
                    }
                } catch (InvocationTargetException e) {
                    // Rethrow with the observer method's own exception as the cause rather than
                    // the reflection wrapper.
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
