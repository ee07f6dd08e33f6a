package listeners;

/**
 * Told when a loading job starts and how far it has got.
 */
public interface ProgressListener {
    void onStart();

    void onProgress(String detail);
}
