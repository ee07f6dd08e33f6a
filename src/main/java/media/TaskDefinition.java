package media;

/**
 * The work an AsyncTask runs off the UI thread, and the callback that hears of it on the UI thread.
 */
public abstract class TaskDefinition {
    public TaskCallback callback;

    public abstract Object doInBackground(Object[] params);
}
