/*
 * Base for helpers whose host and receiver fields hold different types depending on the
 * constructor. With a CompatDelegateImpl, host is the delegate and receiver is the
 * RegistrarReceiver registered on its context. With a Context, receiver is that context and host
 * later becomes wrapMenuItem's ItemMap cache. With a length, host is a list of that many ChildItem
 * objects.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import java.util.ArrayList;

public abstract class ReceiverRegistrar {

    public Object host;
    public Object receiver;

    public void unregisterReceiver() {
        RegistrarReceiver broadcastReceiver = (RegistrarReceiver) receiver;
        if (broadcastReceiver == null) return;
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That case is swallowed, and the field is still cleared.
        try {
            ((CompatDelegateImpl) host).context.unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            // Ignore exception
        }
        receiver = null;
    }

    public MenuItem wrapMenuItem(MenuItem item) {
        if (item instanceof CompatMenuItem) {
            CompatMenuItem supportItem = (CompatMenuItem) item;
            // Each CompatMenuItem gets one MenuItemAdapter, created on its first request and
            // reused after that; other items pass through unchanged.
            if (host == null) {
                host = new ItemMap(0);
            }
            MenuItem menuItem = (MenuItem) ((ItemMap) host).get(supportItem);
            if (menuItem == null) {
                menuItem = new MenuItemAdapter((Context) receiver, supportItem);
                ((ItemMap) host).put(supportItem, menuItem);
            }
            return menuItem;
        }
        return item;
    }

    public void registerReceiver() {
        // Unregistering first keeps at most one registration active. Because that clears receiver,
        // each call registers a new RegistrarReceiver.
        unregisterReceiver();
        IntentFilter filter = createIntentFilter();
        // An empty filter leaves nothing registered.
        if (filter.countActions() == 0) return;
        RegistrarReceiver broadcastReceiver = (RegistrarReceiver) receiver;
        if (broadcastReceiver == null) {
            receiver = new RegistrarReceiver(this);
        }
        ((CompatDelegateImpl) host).context.registerReceiver((RegistrarReceiver) receiver, filter);
    }

    public abstract IntentFilter createIntentFilter();

    public abstract void onAttach(AnimationEvent animationEvent);

    public abstract void onDetach();

    public abstract void onRegister();

    public abstract void onInvalidate();

    public abstract void onUpdate();

    public abstract void onResume();

    public abstract void onPause();

    public abstract int getFlags();

    public ReceiverRegistrar(Context receiver) {
        this.receiver = receiver;
    }

    public ReceiverRegistrar(int length) {
        this.host = new ArrayList();
        for (int i = 0; i < length; i++) {
            ((ArrayList) this.host).add(new ChildItem());
        }
    }

    public ReceiverRegistrar(CompatDelegateImpl receiver) {
        this.host = receiver;
    }
}
