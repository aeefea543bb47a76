package unnamed;

/**
 * The view whose theme attributes ThemeAttrs reads.
 */
public class ThemedView {
}
