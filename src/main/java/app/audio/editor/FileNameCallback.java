package app.audio.editor;

/**
 * Receives the file name that the user confirmed in a save dialog.
 */
public interface FileNameCallback {
    void onFileNameEntered(String fileName);
}
