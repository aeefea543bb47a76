package unnamed;

import android.graphics.Typeface;

/**
 * Lifecycle that is always RESUMED. onEvent requires an ObserverRegistry and delivers onCreate,
 * onStart then onResume at once with the shared OBSERVER; onMessage does nothing.
 */
public final class GlobalLifecycle extends AppUtils {
    public static final GlobalLifecycle INSTANCE = new GlobalLifecycle();
    public static final DefaultConfigProvider OBSERVER = new DefaultConfigProvider();

    @Override
    public void onMessage(EventTarget lifecycleOwner) {
    }

    @Override
    public void onEvent(EventTarget lifecycleOwner) {
        if (!(lifecycleOwner instanceof ObserverRegistry)) {
            throw new IllegalArgumentException(lifecycleOwner + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
        }
        ObserverRegistry observerRegistry = (ObserverRegistry) lifecycleOwner;
        observerRegistry.onCreate(OBSERVER);
        observerRegistry.onStart(OBSERVER);
        observerRegistry.onResume(OBSERVER);
    }

    /** Not a font request: progress is ignored. */
    @Override
    public void onProgress(int progress) {
    }

    /** Not a font request: nothing to receive. */
    @Override
    public void onTypefaceLoaded(Typeface typeface) {
    }

    @Override
    public LifecycleState getSettings() {
        return LifecycleState.RESUMED;
    }

    public String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
