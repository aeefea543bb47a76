/*
 * Single-method interface that undoes a registration once it is no longer needed.
 */
package unnamed;

/**
 * A registration (a completion handler, a child link) that can be disposed of.
 */
public interface JobHandle {
    void dispose();
}
