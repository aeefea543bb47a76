package unnamed;

/**
 * Returns the shared GlobalLifecycle.INSTANCE on every call instead of building a new one.
 */
public final class DefaultConfigProvider implements ValueProvider {
   @Override
   public final AppUtils provide() {
      return GlobalLifecycle.INSTANCE;
   }
}
