/*
 * Holds one re-encode's settings and its output path as final fields, and hands the FFmpegTask
 * base its result callback through resultCallback.
 */
package audio.task;

import app.audio.editor.ExportResultCallback;
import ffmpeg.FFmpegCallback;
import ffmpeg.FFmpegTask;

/** Re-encodes inputPath with the given channels, bitrate (bit/s) and sample rate (Hz). */
public class ConvertTask extends FFmpegTask {
    /**
     * Not final and not set by the constructor: resultCallback returns whatever this holds when it
     * is called, so it has to be assigned before the task reports back.
     */
    public ExportResultCallback listener;
    public final int channels;
    public final int bitrate;
    public final int sampleRate;
    public final String inputPath;
    public final String outputPath;

    public ConvertTask(int channels, int bitrate, int sampleRate, String inputPath, String outputPath) {
        this.channels = channels;
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    @Override
    protected FFmpegCallback resultCallback() {
        return listener;
    }
}
