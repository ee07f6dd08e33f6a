package ffmpeg;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * Base of every FFmpeg job. execute runs an argument list off the UI thread and reports to the
 * job's result callback: progress is ffmpeg's output time against duration, both in milliseconds.
 */
public abstract class FFmpegTask {
    public int duration;

    /** The job's listener or callback field. */
    protected abstract FFmpegCallback resultCallback();

    public void execute(String[] args) {
        Config.enableStatisticsCallback(statistics -> onTime(statistics.getTime()));
        FFmpeg.executeAsync(args, (executionId, returnCode) -> onFinished(returnCode));
    }

    protected void onTime(long timeMillis) {
        if (duration > 0) {
            resultCallback().onProgress((int) Math.min(100, timeMillis * 100 / duration));
        }
    }

    /** Runs on the main thread with ffmpeg's exit code. */
    protected void onFinished(int returnCode) {
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            resultCallback().onSuccess();
        } else {
            resultCallback().onFailure(returnCode);
        }
    }
}
