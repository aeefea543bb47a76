/*
 * Polls a condition while running the main looper, so that work posted from worker threads back to
 * the main thread gets run.
 */
package com.velvanor.x1box;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for work that the app hands to its worker threads and back to the main looper. */
public final class Waits {
    private Waits() {
    }

    /** Idles the main looper until condition holds, for about five seconds at most, then asserts that it held. */
    public static void await(BooleanSupplier condition) {
        // The condition is checked first, so work that has already finished returns after one
        // idle.
        boolean held = condition.getAsBoolean();
        try {
            // 250 rounds of 20 ms each come to about five seconds.
            for (int i = 0; i < 250 && !held; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                held = condition.getAsBoolean();
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // One last idle runs any callbacks posted just as the condition became true, before the
        // caller asserts on their effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(held);
    }
}
