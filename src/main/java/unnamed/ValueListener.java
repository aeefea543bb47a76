/*
 * Callback that receives a float value tagged with an int index.
 */
package unnamed;

public interface ValueListener {
    void onValue(final int index, final float value);
}
