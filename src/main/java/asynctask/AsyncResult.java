package asynctask;

import media.AsyncTask;

/**
 * A finished task and its result, carried to the main thread as a message object.
 */
public final class AsyncResult {
    public final AsyncTask task;
    public final Object result;

    public AsyncResult(AsyncTask task, Object result) {
        this.task = task;
        this.result = result;
    }
}
