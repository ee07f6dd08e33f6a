/*
 * Carries a volume edit's time span and paths as final fields. The command is passed to execute by
 * the caller, and resultCallback returns the listener set on the public field.
 */
package audio.task;

import app.audio.editor.ExportResultCallback;
import ffmpeg.FFmpegCallback;
import ffmpeg.FFmpegTask;

/** Silences startTime..endTime (seconds) of inputPath; the caller passes the volume-filter command. */
public class VolumeTask extends FFmpegTask {
    public ExportResultCallback listener;
    /**
     * Seconds as floats keep fractions: an audio of 2500 ms gives an end of 2.5.
     */
    public final float startTime;
    public final float endTime;
    public final String inputPath;
    public final String outputPath;

    public VolumeTask(float startTime, float endTime, String inputPath, String outputPath) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    @Override
    protected FFmpegCallback resultCallback() {
        return listener;
    }
}
