/*
 * Names each new thread by its kind and marks it as a daemon before returning it; the thread is
 * not started here.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the background threads of the app's single-thread executors. Kind 1 is the save-sync
 * thread (HakuxSaveSync.syncExecutor). The threads are daemons, so a pending sync never keeps the
 * process alive.
 */
public final class BackgroundThreadFactory implements ThreadFactory {
    public final int kind;

    public BackgroundThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Kind 1 gets the fixed sync name; any other kind gets the background prefix plus its
        // number, so kind 3 yields a name ending in -background-3.
        Thread thread = new Thread(runnable, this.kind == 1 ? "x1box-hakux-sync" : "x1box-background-" + this.kind);
        thread.setDaemon(true);
        return thread;
    }
}
