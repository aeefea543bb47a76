/*
 * Runnable that calls owner.onProgress with the stored value when it runs. kind is stored, but run
 * ignores it and always takes this path.
 */
package unnamed;

/**
 * Delivers a callback of owner on the thread that runs it. Kind 2 reports a progress or failure
 * code through owner.onProgress(value).
 */
public final class CallbackRunnable implements Runnable {
    public final AppUtils owner;
    public final int value;
    public final int kind;

    public CallbackRunnable(AppUtils owner, int value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        owner.onProgress(value);
    }
}
