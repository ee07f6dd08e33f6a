package app.audio.editor;

import androidx.appcompat.app.AppCompatActivity;

import com.dalreren.audioeidtbox.activity.MixEditActivity;
import com.dalreren.audioeidtbox.activity.SplitActivity;
import com.dalreren.audioeidtbox.models.Audio;

import audio.dialog.ProcessingDialog;
import audio.job.AudioMixJob;

/**
 * Mixes the audios of a {@link MixEditActivity} once the user has chosen the
 * output file name. It captures the activity, the progress dialog, the two
 * volumes and the duration mode of the mix.
 */
public final class MixExportTask implements FileNameCallback {

    // Either a MixEditActivity or a SplitActivity, depending on the constructor used.
    public final AppCompatActivity activity;
    public final ProcessingDialog dialog;
    public final float firstVolume;
    public final float secondVolume;
    public final String durationMode;

    /**
     * Used by the mix screen. onFileNameEntered casts the activity to MixEditActivity, so it relies
     * on this constructor.
     */
    public MixExportTask(MixEditActivity activity, ProcessingDialog dialog,
                  float firstVolume, float secondVolume, String durationMode) {
        this.activity = activity;
        this.dialog = dialog;
        this.firstVolume = firstVolume;
        this.secondVolume = secondVolume;
        this.durationMode = durationMode;
    }

    @Override
    public final void onFileNameEntered(String filename) {
        MixEditActivity activity = (MixEditActivity) this.activity;
        float firstVolume = this.firstVolume;
        float secondVolume = this.secondVolume;
        String durationMode = this.durationMode;
        String outputFile;
        int durationSum;
        AudioMixJob job;

        dialog.show();
        // The mix is always written as mp3.
        outputFile = AudioEditorBase.uniqueOutputPath(10006, filename, "mp3");
        durationSum = 0;
        // The durations of all audios are summed, for example 3 and 5 give 8.
        for (Audio audio : activity.audios) {
            durationSum += audio.duration;
        }
        job = new AudioMixJob(activity.audios, firstVolume, secondVolume, durationMode, outputFile);
        job.durationSum = durationSum;
        job.callback = new ExportResultCallback(activity, dialog, outputFile, 15);
        // Each input's first stream gets its own gain before amix. durationMode picks the longest
        // or shortest input's length, and -map_metadata -1 keeps source tags out of the result.
        job.execute(new String[]{"-i", job.firstPath, "-i", job.secondPath, "-filter_complex",
                "[0:0]volume=" + job.firstVolume + "[a];[1:0]volume=" + job.secondVolume + "[b];[a][b]amix=inputs=2:duration=" + job.durationMode, "-vn",
                "-map_metadata", "-1", job.outputPath});
    }

    /**
     * The parameter order differs from the other constructor: durationMode comes before the
     * volumes.
     */
    public MixExportTask(SplitActivity activity, ProcessingDialog dialog,
                  String durationMode, float firstVolume, float secondVolume) {
        this.activity = activity;
        this.dialog = dialog;
        this.durationMode = durationMode;
        this.firstVolume = firstVolume;
        this.secondVolume = secondVolume;
    }
}
