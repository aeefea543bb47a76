/*
 * Declares no members; all behavior is inherited from MainDispatcherBase.
 */
package unnamed;

public final class NoOpDialogHost extends MainDispatcherBase {
}
