/*
 * Single-method interface; cancel undoes the registration that returned this handle.
 */
package unnamed;

/**
 * A registration that can be cancelled.
 */
public interface CancelHandle {
    void cancel();
}
