/*
 * Mutable rectangle of four int edges, paired with the ItemHolder it was taken from.
 */
package unnamed;

public final class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public ItemHolder source;
}
