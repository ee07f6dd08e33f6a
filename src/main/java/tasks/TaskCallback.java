package tasks;

/**
 * The work of a loading job and its end, when the progress shown for it goes away.
 */
public interface TaskCallback {
    void loadTagFromFile();

    void dismissProgress();
}
