/*
 * Immutable record of an in-flight request, tying its message handler to its job handle and
 * optional attachment.
 */
package unnamed;

/**
 * A request still in progress: its handler, the handle of its job and an optional attachment.
 */
public final class PendingEntry {
    public final MessageHandler handler;
    public final JobHandle handle;
    public final Attachment attachment;

    public PendingEntry(MessageHandler handler, JobHandle handle, Attachment attachment) {
        this.handler = handler;
        this.handle = handle;
        this.attachment = attachment;
    }
}
