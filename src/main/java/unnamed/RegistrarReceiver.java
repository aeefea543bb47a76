/*
 * Bridges Android broadcasts to a ReceiverRegistrar. onReceive ignores the context and intent, so
 * only the filter the receiver is registered with decides what triggers an update.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver of a ReceiverRegistrar: every matching broadcast calls its onUpdate().
 */
public final class RegistrarReceiver extends BroadcastReceiver {
    public final ReceiverRegistrar registrar;

    public RegistrarReceiver(ReceiverRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        registrar.onUpdate();
    }
}
