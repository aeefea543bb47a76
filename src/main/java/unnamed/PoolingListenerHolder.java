/*
 * Plain container whose listener list starts empty.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Listeners a view keeps (as a tag) to be told when its pooling container drops it.
 */
public final class PoolingListenerHolder {
    public final ArrayList listeners = new ArrayList();
}
