package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Resets one pushed stream with code 9 and forgets its id.
 */
public final class SlotDeleteTask extends AbstractTask {
    public final int variant;
    public final Http2Session owner;
    public final int streamId;

    /**
     * extras and flag are ignored. This constructor selects variant 0 and the other selects
     * variant 1; both variants run the same steps.
     */
    public SlotDeleteTask(String name, Http2Session connection, int streamId, List extras, boolean flag) {
        super(name, true);
        this.variant = 0;
        this.owner = connection;
        this.streamId = streamId;
    }

    // Resets the stream and drops it from the connection's pending set; returns -1 so it is not rescheduled.
    @Override
    public final long execute() {
        switch (this.variant) {
            case 0:
                try {
                    this.owner.writer.resetStream(this.streamId, 9);
                    // pendingRequests is shared with the connection, so removal happens under its
                    // lock.
                    synchronized (this.owner) {
                        this.owner.pendingRequests.remove(this.streamId);
                    }
                } catch (IOException ignored) {
                }
                return -1L;

            default:
                try {
                    this.owner.writer.resetStream(this.streamId, 9);
                    synchronized (this.owner) {
                        this.owner.pendingRequests.remove(this.streamId);
                    }
                } catch (IOException ignored) {
                }
                return -1L;
        }
    }

    public SlotDeleteTask(String name, Http2Session connection, int streamId, List extras) {
        super(name, true);
        this.variant = 1;
        this.owner = connection;
        this.streamId = streamId;
    }
}
