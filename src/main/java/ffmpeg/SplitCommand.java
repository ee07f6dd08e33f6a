package ffmpeg;

import callback.SplitResultCallback;

/**
 * Splits inputPath at splitPoint (seconds). The caller's command writes the part up to the split
 * point; when it succeeds this job writes the part from the split point to the end, then reports.
 */
public class SplitCommand extends FFmpegTask {
    public int audioDuration;
    public SplitResultCallback callback;
    public final float splitPoint;
    public final float endPoint;
    public final String inputPath;
    public final String firstOutputPath;
    public final String secondOutputPath;
    // Set once the second part runs, so its times count on from the split point.
    public boolean secondPart;

    public SplitCommand(float splitPoint, float endPoint, String inputPath, String firstOutputPath, String secondOutputPath) {
        this.splitPoint = splitPoint;
        this.endPoint = endPoint;
        this.inputPath = inputPath;
        this.firstOutputPath = firstOutputPath;
        this.secondOutputPath = secondOutputPath;
        this.duration = (int) (endPoint * 1000);
    }

    @Override
    protected FFmpegCallback resultCallback() {
        return callback;
    }

    @Override
    protected void onTime(long timeMillis) {
        super.onTime(secondPart ? (long) (splitPoint * 1000) + timeMillis : timeMillis);
    }

    @Override
    protected void onFinished(int returnCode) {
        if (returnCode != 0 || secondPart) {
            super.onFinished(returnCode);
            return;
        }
        secondPart = true;
        execute(new String[]{"-ss", String.valueOf(splitPoint), "-i", inputPath, "-vn", "-map_metadata", "-1",
                "-c", "copy", secondOutputPath});
    }
}
