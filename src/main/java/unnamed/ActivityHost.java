/*
 * Routes activity results back to the launcher that started them, by request code, and lazily
 * creates the helper objects the screens share. Launchers are kept in registration order, which
 * fixes their codes. onActivityResult scans them and falls back to the platform when none matches.
 * Lifecycle callbacks tell the controller when state is saved or changed, and onDestroy clears the
 * model registry except during a configuration change.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Base activity of the app's screens (also known as BaseActivity). It registers activity-result
 * launchers, which start their picker with startActivityForResult; onActivityResult hands each
 * result to the launcher that asked for it. It also owns the appcompat delegate, the saved-state
 * registry, the model registry and the controller that notes state changes.
 */
public class ActivityHost extends Activity {
    // Request codes of launchers start here, one per registered launcher in registration order.
    public static final int FIRST_REQUEST_CODE = 0x4100;

    /**
     * A launcher's index in this list plus FIRST_REQUEST_CODE is its request code; this class only
     * ever adds to the list.
     */
    public final ArrayList<ResultLauncher> launchers = new ArrayList<>();
    public final HostController controller = new HostController();
    public final SavedStateController savedStateController = new SavedStateController();
    public CompatDelegate delegate;
    public ModelRegistry modelRegistry;

    /**
     * Registers a launcher for the contract; the callback gets the contract's parsed result. Call it
     * while the activity is being constructed (field initialisers), as the screens do.
     */
    public final ResultLauncher registerForResult(ResultCallback callback, ResultContract contract) {
        // The code comes from the current size: the first launcher gets 0x4100 and the second
        // 0x4101. Registering again in the same order after a recreation therefore gives each
        // launcher its old code back.
        ResultLauncher launcher = new ResultLauncher(this, FIRST_REQUEST_CODE + this.launchers.size(), contract, callback);
        this.launchers.add(launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ResultLauncher launcher : this.launchers) {
            if (launcher.requestCode == requestCode) {
                launcher.deliver(resultCode, data);
                return;
            }
        }
        // Codes that no launcher owns go to the platform's default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public CompatDelegate getDelegate() {
        // Created on first use and then reused for as long as the activity lives; getModelRegistry
        // follows the same pattern.
        if (this.delegate == null) {
            this.delegate = new CompatDelegate(this);
        }
        return this.delegate;
    }

    public ModelRegistry getModelRegistry() {
        if (this.modelRegistry == null) {
            this.modelRegistry = new ModelRegistry();
        }
        return this.modelRegistry;
    }

    // Models end with the activity, unless it is only being recreated for a new configuration.
    @Override
    protected void onDestroy() {
        if (this.modelRegistry != null && !isChangingConfigurations()) {
            this.modelRegistry.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super runs first, so the bundle is filled before the controller records that state has
        // been saved.
        super.onSaveInstanceState(outState);
        this.controller.noteStateSaved();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Here the controller is told before the platform handling runs, unlike
        // onSaveInstanceState, where it is told after.
        this.controller.noteStateChange();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        this.controller.noteStateChange();
        super.onNewIntent(intent);
    }

    /**
     * Runs the platform's own back handling (Activity.onBackPressed) for host; DispatchRunnable
     * kind 2 posts it and ignores the two state-loss errors it may raise.
     */
    public static void commitPending(ActivityHost host) {
        host.platformBackPressed();
    }

    final void platformBackPressed() {
        // super here is Activity.onBackPressed, so any onBackPressed override in a subclass is
        // skipped.
        super.onBackPressed();
    }
}
