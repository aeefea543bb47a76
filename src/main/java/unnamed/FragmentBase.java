/*
 * FragmentClassFactory calls this public no-argument constructor reflectively.
 */
package unnamed;

/**
 * Base of fragments that a layout's fragment tag can name.
 */
public class FragmentBase {
    public FragmentBase() {
    }
}
