/*
 * Turns a value into a String according to the given FormatOptions.
 */
package unnamed;

public interface ValueFormatter {
    public String format(Object value, FormatOptions options);
}
