package audio.job;

import com.dalreren.audioeidtbox.models.AudioTrim;

import app.audio.editor.ExportResultCallback;
import ffmpeg.FFmpegCallback;
import ffmpeg.FFmpegTask;

/** Trims by audioTrim's settings; the caller builds the command from them. */
public class AudioTrimJob extends FFmpegTask {
    public int audioDuration;
    public ExportResultCallback callback;
    public final AudioTrim audioTrim;

    public AudioTrimJob(AudioTrim audioTrim) {
        this.audioTrim = audioTrim;
        // durationSec is the length of the kept audio, which progress is measured against.
        this.duration = (int) (audioTrim.durationSec * 1000);
    }

    @Override
    protected FFmpegCallback resultCallback() {
        return callback;
    }
}
