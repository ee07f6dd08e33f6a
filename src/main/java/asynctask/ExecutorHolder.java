package asynctask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The pool that every AsyncTask shares, with the sizes it is built from.
 */
public final class ExecutorHolder {
    public static ExecutorHolder instance;
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    // At least two workers and at most four, leaving one processor for the UI thread.
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    public static final int maxPoolSize = cpuCount * 2 + 1;
    public static final ThreadFactory threadFactory = Executors.defaultThreadFactory();
    public ThreadPoolExecutor executor;
    public int queueSize;
    public BlockingQueue<Runnable> queue;

    public ExecutorHolder() {
    }
}
