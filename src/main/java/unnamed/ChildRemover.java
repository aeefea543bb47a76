/*
 * When a transition ends, removes it from the list stored for the host's container and then
 * detaches this listener from it.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class ChildRemover extends ChildListener {

    public final ChildHost host;
    public final AttachmentMap attachments;

    public ChildRemover(ChildHost host, AttachmentMap attachments) {

        this.host = host;
        this.attachments = attachments;

    }

    @Override
    public final void onEnd(Transition item) {

        ViewGroup container = this.host.container;
        ArrayList list = (ArrayList)attachments.get(container);

        // Requires a list stored for this container; a missing entry throws NullPointerException.
        list.remove(item);
        item.removeListener(this);

    }
}
