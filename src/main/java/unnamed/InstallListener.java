/*
 * Single-method callback for the outcome of a profile install.
 */
package unnamed;

/**
 * Hears the outcome of a profile install: a result code and, for failures, the cause (or null).
 */
public interface InstallListener {
    void onResult(int code, Object detail);
}
