package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Resets one pushed stream with code 9 and forgets its index.
 */
public final class SlotDeleteTask extends AbstractTask {
    public final int variant;
    public final Http2Session owner;
    public final int index;

    /**
     * extras and flag are ignored. This constructor selects variant 0 and the other selects
     * variant 1; both variants run the same steps.
     */
    public SlotDeleteTask(String name, Http2Session connection, int index, List extras, boolean flag) {
        super(name, true);
        this.variant = 0;
        this.owner = connection;
        this.index = index;
    }

    // Resets the stream and drops it from the connection's pending set; returns -1 so it is not rescheduled.
    @Override
    public final long execute() {
        switch (this.variant) {
            case 0:
                try {
                    this.owner.writer.resetStream(this.index, 9);
                    // pushedStreams is shared with the connection, so removal happens under its
                    // lock.
                    synchronized (this.owner) {
                        this.owner.pendingRequests.remove(this.index);
                    }
                } catch (IOException ignored) {
                }
                return -1L;

            default:
                try {
                    this.owner.writer.resetStream(this.index, 9);
                    synchronized (this.owner) {
                        this.owner.pendingRequests.remove(this.index);
                    }
                } catch (IOException ignored) {
                }
                return -1L;
        }
    }

    public SlotDeleteTask(String name, Http2Session connection, int index, List extras) {
        super(name, true);
        this.variant = 1;
        this.owner = connection;
        this.index = index;
    }
}
