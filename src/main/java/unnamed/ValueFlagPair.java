/*
 * Immutable pairing of a MenuAction with a boolean flag, set once at construction.
 */
package unnamed;

public final class ValueFlagPair {
   public final MenuAction value;
   public final boolean flag;

   public ValueFlagPair(MenuAction value, boolean flag) {
      this.value = value;
      this.flag = flag;
   }
}
