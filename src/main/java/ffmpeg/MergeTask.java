package ffmpeg;

import app.audio.editor.ExportResultCallback;

/**
 * One input to one output, despite the name: mode 0 converts to the output's format (picked by its
 * extension), mode 2 reverses the audio and mode 3 drops the video of a video file. Each drops
 * any picture, such as an embedded cover, as an audio output can't hold it as a video stream.
 */
public class MergeTask extends FFmpegTask {
    public ExportResultCallback callback;
    public final String inputPath;
    public final String outputPath;
    public final int mode;

    public MergeTask(String inputPath, String outputPath, int mode) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.mode = mode;
    }

    @Override
    protected FFmpegCallback resultCallback() {
        return callback;
    }

    public void start() {
        switch (mode) {
            case 2:
                execute(new String[]{"-i", inputPath, "-vn", "-af", "areverse", outputPath});
                return;
            case 3:
                execute(new String[]{"-i", inputPath, "-vn", outputPath});
                return;
            default:
                execute(new String[]{"-i", inputPath, "-vn", outputPath});
        }
    }
}
