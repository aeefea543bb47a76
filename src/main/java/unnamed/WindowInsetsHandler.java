package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    public final View hostView;
    public final InsetsListener listener;
    public WindowInsetsCompat lastInsets;

    public WindowInsetsHandler(View view, InsetsListener listener) {
        hostView = view;
        this.listener = listener;
        lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsetsCompat compatInsets = WindowInsetsCompat.b(windowInsets, view);
        int sdkInt = Build.VERSION.SDK_INT;
        InsetsListener insetsListener = listener;
        // Before API 30, insets are also pushed to hostView. A repeat of the last insets is
        // answered without recording it or requesting another pass.
        if (sdkInt < 30) {
            InsetsCompat.dispatch(windowInsets, hostView);
            if (compatInsets.equals(lastInsets)) {
                return insetsListener.onApply(view, compatInsets).a();
            }
        }
        lastInsets = compatInsets;
        WindowInsetsCompat result = insetsListener.onApply(view, compatInsets);
        if (sdkInt >= 30) {
            return result.a();
        }
        // Only a pre-30 change reaches this point, and it asks for a fresh insets pass after
        // recording the new insets.
        WeakHashMap viewMap = ViewTagRegistry.viewMap;
        InsetsRequests.requestApply(view);
        return result.a();
    }
}
