package audio.job;

import com.dalreren.audioeidtbox.models.Audio;

import java.util.ArrayList;

import app.audio.editor.ExportResultCallback;
import ffmpeg.FFmpegCallback;
import ffmpeg.FFmpegTask;

/**
 * Mixes the first two audios with their volumes into outputPath; durationMode is amix's
 * "longest" or "shortest". The caller builds the command from the fields.
 */
public class AudioMixJob extends FFmpegTask {
    public int durationSum;
    public ExportResultCallback callback;
    public final String firstPath;
    public final String secondPath;
    public final float firstVolume;
    public final float secondVolume;
    public final String durationMode;
    public final String outputPath;

    public AudioMixJob(ArrayList<Audio> audios, float firstVolume, float secondVolume, String durationMode, String outputPath) {
        Audio first = audios.get(0);
        Audio second = audios.get(1);
        this.firstPath = first.path;
        this.secondPath = second.path;
        this.firstVolume = firstVolume;
        this.secondVolume = secondVolume;
        this.durationMode = durationMode;
        this.outputPath = outputPath;
        // The mix lasts as long as the longer or the shorter input.
        this.duration = "longest".equals(durationMode) ? Math.max(first.duration, second.duration)
                : Math.min(first.duration, second.duration);
    }

    @Override
    protected FFmpegCallback resultCallback() {
        return callback;
    }
}
