/*
 * Carries a segment removal's bounds, the audio length and both paths as final fields set once by
 * the constructor. The command itself comes from the caller, and resultCallback gives the
 * FFmpegTask base whatever listener holds when asked.
 */
package audio.task;

import app.audio.editor.ExportResultCallback;
import ffmpeg.FFmpegCallback;
import ffmpeg.FFmpegTask;

/** Cuts cutStart..cutEnd (seconds) out of inputPath; the caller passes the atrim/concat command. */
public class RemoveSegmentTask extends FFmpegTask {
    /**
     * Assigned after construction; resultCallback reads it at each call.
     */
    public ExportResultCallback listener;
    public final float cutStart;
    public final float cutEnd;
    /**
     * An int, unlike the float cut bounds.
     */
    public final int audioLength;
    public final String inputPath;
    public final String outputPath;

    public RemoveSegmentTask(float cutStart, float cutEnd, int audioLength, String inputPath, String outputPath) {
        this.cutStart = cutStart;
        this.cutEnd = cutEnd;
        this.audioLength = audioLength;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    @Override
    protected FFmpegCallback resultCallback() {
        return listener;
    }
}
