/*
 * A Runnable whose kind selects the work. Every kind, including unknown values, ends by killing
 * the current process.
 */
package unnamed;

import android.os.Process;

/**
 * Work posted to run later on the main thread. Kind 0 runs a second after a game has been handed
 * to the emulator, which lives in its own process: it ends this (the launcher's) process so that
 * only the emulator keeps running.
 */
public final class DelayedTask implements Runnable {
    public final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            default:
                // killProcess on this process's own pid ends it immediately, so nothing queued
                // after this task runs.
                Process.killProcess(Process.myPid());
                return;
        }
    }
}
