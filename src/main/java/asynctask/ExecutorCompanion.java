package asynctask;

/**
 * Made once when AsyncTask's shared pool is set up; it holds nothing.
 */
public final class ExecutorCompanion {
    public ExecutorCompanion() {
    }
}
