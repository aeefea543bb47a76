package unnamed;

/**
 * Something attached to a pending request that its handler is told about when it is released.
 */
public interface Attachment {
}
