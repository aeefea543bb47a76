/*
 * Holds one shared EmptyValue instance in the static field holder.
 */
package unnamed;

public abstract class Constants {

  public static final EmptyValue holder = new EmptyValue();
}
