/*
 * Single-method callback that receives the Throwable when an operation fails.
 */
package unnamed;

public interface ErrorCallback {
    public void onError(Throwable throwable);
}
