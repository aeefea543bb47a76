/*
 * Forwards lifecycle events to an observer in one of two modes, fixed by the constructor used.
 * Mode 0 wraps an observer that has per-event callbacks, plus an optional next StateObserver. Mode
 * 1 wraps an EventTarget whose handler table is looked up once, at construction, by its class.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * Mode 0 calls a wg observer and then chains to target. Mode 1 runs handlers cached per observer
 * class in ClassesInfoCache.INSTANCE.
 */
public final class LifecycleAdapter implements StateObserver {
    public final int mode;
    public final Object observer;
    public final Object target;

    public LifecycleAdapter(EventTarget observer) {
        this.mode = 1;
        this.observer = observer;
        ClassesInfoCache cache = ClassesInfoCache.INSTANCE;
        Class observerClass = observer.getClass();
        // Reuses the registry cached for the observer's class, and falls back to createInfo when
        // none is stored.
        MethodObserverRegistry info = (MethodObserverRegistry) cache.classInfoMap.get(observerClass);
        this.target = info == null ? cache.createInfo(observerClass, null) : info;
    }

    @Override
    public final void onStateChanged(ValueProvider source, LifecycleEvent event) {
        Object observer = this.observer;
        Object target = this.target;
        // Any mode other than 0 takes the handler-table path.
        switch (this.mode) {
            case 0: {
                ObserverRegistry fullObserver = (ObserverRegistry) observer;
                switch (event) {
                    // ON_CREATE and ON_PAUSE invoke nothing on the observer but still fall through
                    // to the chained target.
                    case ON_CREATE:
                        break;
                    case ON_START:
                        fullObserver.onStart(source);
                        break;
                    case ON_RESUME:
                        fullObserver.onResume(source);
                        break;
                    case ON_PAUSE:
                        break;
                    case ON_STOP:
                        fullObserver.onStop(source);
                        break;
                    case ON_DESTROY:
                        fullObserver.onDestroy(source);
                        break;
                    // ON_ANY is never delivered as a real event. If it arrives, it is reported
                    // through ArgumentChecks.fail and not chained.
                    case ON_ANY:
                        ArgumentChecks.fail("ON_ANY must not been send by anybody");
                        return;
                    default:
                        break;
                }
                // The wrapped observer runs first and the chained target second; a null target
                // ends the dispatch.
                StateObserver next = (StateObserver) target;
                if (next != null) {
                    next.onStateChanged(source, event);
                }
                return;
            }
            default: {
                HashMap handlers = ((MethodObserverRegistry) target).methodsByEvent;
                // Handlers for the exact event run before the ON_ANY handlers, and both receive
                // the real event.
                MethodObserverRegistry.invokeObservers((List) handlers.get(event), source, event, observer);
                MethodObserverRegistry.invokeObservers((List) handlers.get(LifecycleEvent.ON_ANY), source, event, observer);
                return;
            }
        }
    }

    /**
     * target may be null, in which case only the observer's own callbacks run.
     */
    public LifecycleAdapter(ObserverRegistry observer, StateObserver target) {
        this.mode = 0;
        this.observer = observer;
        this.target = target;
    }
}
