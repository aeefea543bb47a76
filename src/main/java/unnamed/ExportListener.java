/*
 * Compiles a regex once and reuses it for every whole-string test.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * A compiled regular expression that tests whole strings (the save manager's title-id pattern).
 */
public final class ExportListener {
    public final Pattern pattern;

    public ExportListener(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    /** True when the whole of input matches. */
    public final boolean matches(CharSequence input) {
        // matches() needs the entire input to fit, unlike find(). For example, "a+" accepts "aaa"
        // but not "aab".
        return this.pattern.matcher(input).matches();
    }
}
