package unnamed;

/**
 * Options handed to a ValueFormatter; it carries none of its own.
 */
public final class FormatOptions {
}
