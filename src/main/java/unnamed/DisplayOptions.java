/*
 * Immutable display settings, all fixed by the constructor: enabled, animated, visible, four
 * columns, and the RESPECT_PERFORMANCE scale policy.
 */
package unnamed;

public final class DisplayOptions {
   public final boolean enabled;
   public final boolean animate;
   public final boolean visible;
   public final int columnCount;
   public final PerformancePolicy scaleType;

   public DisplayOptions() {
      this.enabled = true;
      this.animate = true;
      this.visible = true;
      this.columnCount = 4;
      this.scaleType = PerformancePolicy.RESPECT_PERFORMANCE;
   }
}
