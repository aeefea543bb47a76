/*
 * Thin static wrappers around newer Android framework calls, so callers reach each API through one
 * method. The back-callback methods pass a BackInvokedHandler to an OnBackInvokedDispatcher, which
 * needs the handler to also be an OnBackInvokedCallback. registerBackCallback and
 * registerFallbackBackCallback both register at PRIORITY_DEFAULT.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.VibrationAttributes;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class ApiCompat {

    /**
     * The cast throws ClassCastException for any object that is not an OnBackInvokedCallback.
     */
    public static OnBackInvokedCallback toBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static Object getStreamExtra(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.STREAM", Uri.class);
    }

    public static void applySplashScreenStyle(ActivityOptions options) {
        options.setSplashScreenStyle(android.window.SplashScreen.SPLASH_SCREEN_STYLE_SOLID_COLOR);
    }

    public static void registerOverlayBackCallback(OnBackInvokedDispatcher dispatcher, BackInvokedHandler callback) {
        // Overlay priority receives back events ahead of callbacks registered at default priority.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackInvokedHandler callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    public static void registerFallbackBackCallback(OnBackInvokedDispatcher dispatcher, BackInvokedHandler callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    public static VibrationAttributes createMediaVibrationAttributes() {
        return VibrationAttributes.createForUsage(VibrationAttributes.USAGE_MEDIA);
    }
}
