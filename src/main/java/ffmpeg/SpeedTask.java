package ffmpeg;

import app.audio.editor.ExportResultCallback;

/** Changes the tempo of inputPath by speed; the caller passes the atempo command to execute. */
public class SpeedTask extends FFmpegTask {
    public ExportResultCallback callback;
    public final float speed;
    public final String inputPath;
    public final String outputPath;

    public SpeedTask(float speed, String inputPath, String outputPath) {
        this.speed = speed;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    @Override
    protected FFmpegCallback resultCallback() {
        return callback;
    }
}
