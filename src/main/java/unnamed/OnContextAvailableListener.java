/*
 * One-method callback, so it can be given as a lambda.
 */
package unnamed;

/**
 * Run when the activity's context becomes available, before its onCreate body.
 */
public interface OnContextAvailableListener {
    void onStart();
}
