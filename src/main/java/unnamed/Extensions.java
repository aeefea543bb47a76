/*
 * Helpers for task-scheduler debug output. log pads the message to 22 characters before the task
 * name and appends the queue. formatDuration rounds nanoseconds to whole seconds, milliseconds or
 * microseconds, and the unit for seconds carries a trailing space so it lines up with the others.
 */
package unnamed;

import java.util.logging.Level;

/**
 * Debug logging of scheduled tasks.
 */
public class Extensions {
    /** Logs message for task on its queue at FINE level. */
    public static void log(AbstractTask task, TaskRunnerQueue queue, String message) {
        TaskScheduler.logger.log(Level.FINE, String.format("%-22s %s", message, task.name) + " (" + queue + ")");
    }

    /** A duration in nanoseconds in readable form, e.g. "  12 ms". */
    public static String formatDuration(long nanos) {
        // Negative values round away from zero by subtracting half a unit before integer division,
        // which truncates toward zero. For example, -1_500_000 gives -2_000_000 / 1_000_000 = -2
        // ms.
        if (nanos <= -999_500_000L) {
            return ((nanos - 500_000_000L) / 1_000_000_000L) + " s ";
        } else if (nanos <= -999_500L) {
            return ((nanos - 500_000L) / 1_000_000L) + " ms";
        } else if (nanos <= 0L) {
            return ((nanos - 500L) / 1_000L) + " µs";
        } else if (nanos < 999_500L) {
            return ((nanos + 500L) / 1_000L) + " µs";
        } else if (nanos < 999_500_000L) {
            // Thresholds sit at 999.5 of the smaller unit so a value that would round to 1000
            // moves up a unit. For example, 999_600 ns gives 1 ms, not 1000 µs.
            return ((nanos + 500_000L) / 1_000_000L) + " ms";
        }
        return ((nanos + 500_000_000L) / 1_000_000_000L) + " s ";
    }
}
