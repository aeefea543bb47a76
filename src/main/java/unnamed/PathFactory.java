/*
 * Groups static path and platform helpers: toPath normalizes separators, keepEntry filters archive
 * entries, isPlatformSupported gates the platform TLS adapter, and an instance only carries a kind
 * number.
 */
package unnamed;

import android.os.Build;

import java.io.File;

/**
 * Static helpers of the I/O library: paths from strings and files, which zip entries to
 * keep, and whether the platform TLS adapter can be used.
 */
public class PathFactory {
    /** Which role an instance plays (ChainGroup keeps one, kind 26, per measured widget). */
    public final int kind;

    public PathFactory(int kind) {
        this.kind = kind;
    }

    /** The path named by text, with '\\' turned into '/'. */
    public static OkioPath toPath(String text) {
        // "a\\b\\c" becomes "a/b/c", so the result uses the '/' separator OkioPath splits on.
        return new OkioPath(text.replace('\\', '/'));
    }

    public static OkioPath toPath(File file) {
        return toPath(file.toString());
    }

    /** Resource file systems leave out compiled classes: false for names ending in ".class". */
    public static boolean keepEntry(OkioPath path) {
        // Locale.ROOT keeps the lower-casing independent of the device locale, so "Foo.CLASS" is
        // dropped as well.
        return !path.name().toLowerCase(java.util.Locale.ROOT).endsWith(".class");
    }

    /** True on Android 10 (API 29) and later, where android.net.ssl.SSLSockets exists. */
    public static boolean isPlatformSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
