package asynctask;

import android.os.Process;

import java.util.concurrent.Callable;

import media.AsyncTask;

/**
 * Runs the task's work on a pool thread and posts its result, also when the work throws.
 */
public final class WorkerCallable implements Callable<Object> {
    public final AsyncTask task;
    public Object[] params;

    public WorkerCallable(AsyncTask task) {
        this.task = task;
    }

    @Override
    public Object call() {
        this.task.taskInvoked.set(true);
        Object result = null;
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            result = this.task.taskDefinition.doInBackground(this.params);
            return result;
        } catch (Throwable t) {
            // A failed task reports as cancelled.
            this.task.cancelled.set(true);
            throw t;
        } finally {
            this.task.postResult(result);
        }
    }
}
