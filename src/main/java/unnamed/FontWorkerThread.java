package unnamed;

/** Thread named "fonts-androidx" that runs at background priority. */
public final class FontWorkerThread extends Thread {
    public FontWorkerThread(Runnable r){ super(r, "fonts-androidx"); priority = android.os.Process.THREAD_PRIORITY_BACKGROUND; }
    public final int priority;
    /**
     * setThreadPriority acts on the calling thread, so it is applied here, on the new thread.
     */
    @Override public final void run(){ android.os.Process.setThreadPriority(priority); super.run(); }
}
