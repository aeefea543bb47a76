/*
 * Runs the app's start-up under Robolectric from a plain main method. main runs the single start
 * test through JUnit and turns its result into the exit code. start builds LauncherActivity, then
 * follows up to five started intents, building each target activity with the intent that started
 * it. Finally it prints the simple name of the last activity and every non-empty text in its
 * visible view tree.
 */
package com.velvanor.x1box;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the app the way Android does, under Robolectric: the manifest's launcher activity, then
 * each activity it starts in turn; prints the screen that ends up showing and the texts of its
 * visible views. Run it with `mvn -q test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        // Request.method runs only start, and it runs through the Robolectric runner, which sets
        // up the Android environment that calling start directly would not have.
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when the test passed; otherwise it is 1, after the failure
        // traces have gone to standard error.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Capped at five hops, so two activities that start each other cannot loop forever; the
        // activity built last is the one reported.
        for (int hops = 0; hops < 5; hops++) {
            Intent next = nextStartedActivity();
            if (next == null) {
                break;
            }
            // The intent's component names the class to build; asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
        }
        System.out.println("screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Waits up to five seconds for the activity the current one starts (the launcher routes on
     * once its background sync is done).
     */
    private static Intent nextStartedActivity() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            // Idling the main looper runs tasks posted from background threads, such as
            // runOnUiThread, before the application is asked for a started intent.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The sleep gives background threads time to finish; 50 tries of 100 ms give the five
            // seconds.
            Thread.sleep(100);
        }
        return null;
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
