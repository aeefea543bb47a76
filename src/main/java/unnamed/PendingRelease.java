/*
 * Mutable per-button state; held starts false and releaseTask null.
 */
package unnamed;

/**
 * A held on-screen button of the xemu screen whose release is delayed (DeferredTask kind 1):
 * held while the core still sees it down, releaseTask the scheduled release if any.
 */
public final class PendingRelease {
    public boolean held;
    public Runnable releaseTask;
}
