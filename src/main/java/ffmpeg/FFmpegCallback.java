package ffmpeg;

/**
 * What an FFmpeg job reports to its result callback. onProgress may come from a worker thread;
 * onSuccess and onFailure come on the main thread.
 */
public interface FFmpegCallback {
    void onProgress(int percent);

    void onSuccess();

    void onFailure(int returnCode);
}
