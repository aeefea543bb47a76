package unnamed;

/**
 * A dispatcher that can also schedule delays itself.
 */
public interface DelayProvider {
}
