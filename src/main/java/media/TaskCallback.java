package media;

/**
 * What a screen does around an AsyncTask; AsyncTask calls each method on the UI thread.
 */
public abstract class TaskCallback {
    /** Before the work is queued. */
    public abstract void onPreExecute();

    /** With what the work returned. */
    public abstract void onPostExecute(Object result);

    /** Instead of onPostExecute when the work failed or was cancelled. */
    public abstract void onCancelled();
}
