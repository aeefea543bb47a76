/*
 * A single-method interface for anything that can return its underlying java.lang.Class.
 */
package unnamed;

/**
 * A reference to a class that can give back the Java class.
 */
public interface ClassProvider {
    Class getJClass();
}
