package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * Mode 0 calls a wg observer and then chains to target. Mode 1 runs handlers cached per observer
 * class in za.c.
 */
public final class LifecycleAdapter implements dy {
    public final int mode;
    public final Object observer;
    public final Object target;

    public LifecycleAdapter(ey observer) {
        this.mode = 1;
        this.observer = observer;
        za cache = za.c;
        Class observerClass = observer.getClass();
        xa info = (xa) cache.a.get(observerClass);
        // On a cache miss, the handler info for the class is built through cache.a.
        this.target = info == null ? cache.a(observerClass, null) : info;
    }

    @Override
    public final void g(fy source, yx event) {
        Object observer = this.observer;
        Object target = this.target;
        switch (this.mode) {
            case 0: {
                wg fullObserver = (wg) observer;
                switch (event) {
                    case ON_CREATE:
                        break;
                    case ON_START:
                        fullObserver.d(source);
                        break;
                    case ON_RESUME:
                        fullObserver.f(source);
                        break;
                    case ON_PAUSE:
                        break;
                    case ON_STOP:
                        fullObserver.c(source);
                        break;
                    case ON_DESTROY:
                        fullObserver.e(source);
                        break;
                    // ON_ANY is never delivered as a real event. If it arrives, it is reported
                    // through es.f and not chained.
                    case ON_ANY:
                        es.f("ON_ANY must not been send by anybody");
                        return;
                    default:
                        break;
                }
                dy next = (dy) target;
                if (next != null) {
                    next.g(source, event);
                }
                return;
            }
            default: {
                HashMap handlers = ((xa) target).a;
                xa.a((List) handlers.get(event), source, event, observer);
                // ON_ANY handlers run after the handlers for the specific event, on every event.
                xa.a((List) handlers.get(yx.ON_ANY), source, event, observer);
                return;
            }
        }
    }

    public LifecycleAdapter(wg observer, dy target) {
        this.mode = 0;
        this.observer = observer;
        this.target = target;
    }
}
