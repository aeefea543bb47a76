/*
 * Keeps one append-only debug log file for the app process. start saves the application context,
 * creates the folder, sets enabled and launches a logcat child process for this pid, whose output
 * a background task writes into the same file. stop clears the flag and destroys that process.
 * write appends timestamped lines only while enabled. The state is static and shared: start, stop
 * and write are synchronized on the class, and the volatile fields make changes visible to threads
 * that read them without that lock.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's debug log: one file under the app's files folder. While logging is enabled the app's
 * logcat output is appended to it (a logcat process pumped by DeferredTask kind 2), and write adds
 * the app's own lines. The settings screen turns it on and off ("setting_debug_logs_enabled"),
 * exports it and clears it.
 */
public final class DebugLog {
    public static final String PREF_KEY = "setting_debug_logs_enabled";
    /**
     * Checked by write; volatile so threads that read it without the class lock see changes at
     * once.
     */
    public static volatile boolean enabled;
    /**
     * Saved by start; write returns early while this is null, that is, before the first start.
     */
    public static volatile Context context;
    /**
     * The running logcat child or null; only start and stop change it, both under the class lock.
     */
    private static Process logcat;

    private DebugLog() {
    }

    public static File logFile(Context context) {
        return new File(context.getFilesDir(), "debug/x1box-debug.log");
    }

    // Starts logging into the log file; the file is kept and appended to.
    public static synchronized void start(Context ctx) {
        // The application context is kept rather than the caller's, so this static field does not
        // hold an Activity. The caller's context is the fallback when no application context is
        // returned.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        File file = logFile(context);
        File parent = file.getParentFile();
        if (parent != null) {
            // The mkdirs result is ignored; if the folder cannot be made, later writes fail and
            // are only reported to logcat.
            parent.mkdirs();
        }
        enabled = true;
        // A second start while logcat runs only refreshes context and enabled, so no second child
        // process or thread is launched.
        if (logcat == null) {
            try {
                // --pid limits the output to this process, and threadtime adds time and thread ids
                // to each line. stderr is merged into stdout, so logcat's own errors reach the
                // same stream.
                Process process = new ProcessBuilder("logcat", "-v", "threadtime", "--pid",
                        String.valueOf(android.os.Process.myPid())).redirectErrorStream(true).start();
                logcat = process;
                // The reading runs on its own named thread, so start returns without waiting for
                // logcat output.
                new Thread(new DeferredTask(process, 2, file), "x1box-debug-log").start();
            } catch (IOException e) {
                // Without logcat only the app's own lines reach the file.
                Log.w("x1box-debug", "logcat not available: " + e.getMessage());
            }
        }
    }

    // Stops logging; the file stays as it is.
    public static synchronized void stop() {
        // The flag is cleared first, so write stops appending even before logcat is torn down.
        enabled = false;
        if (logcat != null) {
            logcat.destroy();
            // Cleared so that the next start launches a fresh logcat process.
            logcat = null;
        }
    }

    /**
     * Turns logging on or off now, and with persist also stores the choice in the preference the
     * settings screen shows.
     */
    public static void setLoggingEnabled(Context ctx, boolean on, boolean persist) {
        // The preference is stored before starting or stopping, so it records the choice even if
        // launching logcat fails.
        if (persist) {
            ctx.getSharedPreferences("x1box_prefs", Context.MODE_PRIVATE).edit().putBoolean(PREF_KEY, on).apply();
        }
        if (on) {
            start(ctx);
        } else {
            stop();
        }
    }

    // Appends one line "time level/tag: message" and the stack trace of the error, if any.
    public static synchronized void write(String level, String tag, String message, Throwable error) {
        Context ctx = context;
        // Nothing is written while disabled or before any start, so callers can log without
        // checking the state themselves.
        if (!enabled || ctx == null) {
            return;
        }
        // Locale.US keeps the stamp's digits and layout the same whatever the device locale is.
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        StringBuilder line = new StringBuilder().append(stamp).append(' ').append(level).append('/').append(tag)
                .append(": ").append(message).append('\n');
        if (error != null) {
            StringWriter trace = new StringWriter();
            error.printStackTrace(new PrintWriter(trace));
            // The stack trace follows the message line and ends with its own line breaks from
            // printStackTrace.
            line.append(trace);
        }
        File file = logFile(ctx);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The file is opened in append mode for each call and closed right after, so existing
        // content is never overwritten.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(line.toString());
        } catch (IOException e) {
            Log.w("x1box-debug", "debug log write failed: " + e.getMessage());
        }
    }

    // True when the log file exists and is not empty.
    public static boolean hasLog(Context ctx) {
        File file = logFile(ctx);
        // A missing file, or a folder at that path, counts as no log.
        return file.isFile() && file.length() > 0;
    }

    // Copies the log file into the stream; the caller closes the stream.
    public static void export(Context ctx, OutputStream out) throws IOException {
        // FileInputStream throws FileNotFoundException when no log exists, so callers check hasLog
        // first.
        try (InputStream in = new FileInputStream(logFile(ctx))) {
            AppUtils.copyStream(in, out);
        }
        // Only the input is closed by the try; out is flushed and left open.
        out.flush();
    }

    // Stops logging and deletes the log file; the caller starts logging again if it was on.
    public static void clear(Context ctx) {
        // Logging stops first, so write, which would otherwise recreate the file on its next line,
        // stays idle. Logging remains off afterwards.
        stop();
        logFile(ctx).delete();
    }
}
