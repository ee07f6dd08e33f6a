package app.audio.editor;

import com.dalreren.audioeidtbox.activity.TrimActivity;
import com.dalreren.audioeidtbox.models.AudioTrim;

import audio.dialog.ProcessingDialog;
import audio.job.AudioTrimJob;

import java.util.ArrayList;

/**
 * Exports the trimmed audio of a {@link TrimActivity} once the user has chosen
 * the output file name. It captures the activity, the progress dialog and the
 * start and end of the selected range in seconds.
 */
public final class TrimExportTask implements FileNameCallback {

    public final TrimActivity activity;
    public final ProcessingDialog progressDialog;
    public final float startSec;
    public final float endSec;

    public TrimExportTask(TrimActivity activity, ProcessingDialog progressDialog,
                   float startSec, float endSec) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.startSec = startSec;
        this.endSec = endSec;
    }

    @Override
    public final void onFileNameEntered(String filename) {
        String outputFile;
        float duration;

        progressDialog.show();
        activity.pausePlayback();
        // The third argument becomes the file extension, so the lower-cased extension ends up after
        // the dot.
        outputFile = AudioEditorBase.uniqueOutputPath(10002, filename, activity.audio.extension.toLowerCase());
        // The result is divided by 1000 below, so these values are treated as milliseconds. Mode 1
        // keeps the range, so the length is end - start: 25000 - 10000 = 15000.
        if (activity.trimMode == 1) {
            duration = activity.getEndMillis() - activity.getStartMillis();
        } else {
            duration = activity.binding.waveformView.pixelsToMillis(activity.maxPixelOffset) - activity.getEndMillis() + activity.getStartMillis();
        }
        AudioTrim audioTrim = new AudioTrim();
        audioTrim.sourcePath = activity.audio.path;
        audioTrim.outputPath = outputFile;
        audioTrim.durationSec = duration / 1000.0F;
        audioTrim.mode = activity.trimMode;
        audioTrim.startSec = startSec;
        audioTrim.endSec = endSec;
        // Percent becomes a gain factor: 150 gives 1.5 and 100 gives 1.0.
        audioTrim.volume = activity.volumePercent / 100.0F;
        audioTrim.speed = activity.speedRatio;
        audioTrim.fadeInSec = activity.fadeInDuration / 1000.0F;
        audioTrim.fadeOutSec = activity.fadeOutDuration / 1000.0F;
        AudioTrimJob job = new AudioTrimJob(audioTrim);
        job.audioDuration = activity.audio.duration;
        job.callback = new ExportResultCallback(activity, progressDialog, outputFile, 21);

        // FFmpeg arguments: mode 1 keeps the selected range, any other mode cuts it out
        ArrayList<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        AudioTrim jobTrim = job.audioTrim;
        int mode = jobTrim.mode;
        args.add("-i");
        if (mode == 1) {
            args.add(jobTrim.sourcePath);
            args.add("-vn");
            args.add("-sn");
            // -ss and -to after -i cut the output, which atempo has already sped up, so they and
            // the fades below take the source's seconds divided by the speed.
            args.add("-ss");
            args.add(String.valueOf(jobTrim.startSec / jobTrim.speed));
            args.add("-to");
            args.add(String.valueOf(jobTrim.endSec / jobTrim.speed));
            // -af is added only when some setting differs from neutral, so a plain cut runs with
            // no audio filter.
            if (jobTrim.speed != 1.0 || jobTrim.volume != 1.0 || jobTrim.fadeInSec != 0.0F || jobTrim.fadeOutSec != 0.0F) {
                args.add("-af");
                float volume = jobTrim.volume;
                if (volume != 1.0F) {
                    filter.append(String.format("volume=%s,", Float.valueOf(volume)));
                }
                float speed = jobTrim.speed;
                if (speed != 1.0F) {
                    filter.append(String.format("atempo=%s,", Float.valueOf(speed)));
                }
                if (jobTrim.fadeInSec > 0.0F) {
                    filter.append(String.format("afade=t=in:st=%s:d=%s,", Float.valueOf(jobTrim.startSec / speed), Float.valueOf(jobTrim.fadeInSec)));
                }
                float fadeOut = jobTrim.fadeOutSec;
                // The fade-out ends at the cut's end: end 25 with a 3 s fade starts it at 22 at speed 1.
                if (fadeOut > 0.0F) {
                    filter.append(String.format("afade=t=out:st=%s:d=%s,", Float.valueOf(jobTrim.endSec / speed - fadeOut),
                            Float.valueOf(jobTrim.fadeOutSec)));
                }
            }
            if (filter.length() > 0) {
                // drop the trailing comma
                args.add(filter.substring(0, filter.length() - 1));
            }
        } else {
            // The output keeps 0..startSec and endSec..end of file, joined with concat. asetpts
            // resets each piece's timestamps so the second piece plays right after the first.
            args.add(jobTrim.sourcePath);
            args.add("-vn");
            args.add("-sn");
            args.add("-filter_complex");
            filter.append("[0:a]atrim=0:");
            filter.append(jobTrim.startSec);
            filter.append(",asetpts=PTS-STARTPTS[a0];[0:a]atrim=");
            filter.append(jobTrim.endSec);
            filter.append(",asetpts=PTS-STARTPTS[a1];[a0][a1]concat=n=2:v=0:a=1");
            float volume = jobTrim.volume;
            if (volume != 1.0F) {
                filter.append(String.format(",volume=%s", Float.valueOf(volume)));
            }
            float speed = jobTrim.speed;
            if (speed != 1.0) {
                filter.append(String.format(",atempo=%s", Float.valueOf(speed)));
            }
            float fadeIn = jobTrim.fadeInSec;
            // After concat the timeline starts at 0, so the fade-in starts at 0, not at startSec.
            if (fadeIn > 0.0F) {
                filter.append(String.format(",afade=t=in:st=0:d=%s", Float.valueOf(fadeIn)));
            }
            float fadeOut = jobTrim.fadeOutSec;
            // durationSec is the joined length before atempo: 45 - 3 puts the fade-out start at 42 s
            // at speed 1, and 45 / 1.5 - 3 at 27 s at speed 1.5.
            if (fadeOut > 0.0F) {
                filter.append(String.format(",afade=t=out:st=%s:d=%s", Float.valueOf(jobTrim.durationSec / speed - fadeOut), Float.valueOf(jobTrim.fadeOutSec)));
            }
            // Only the labelled filter output is mapped, so the untouched source stream is not
            // written too.
            args.add(filter.append("[out]").toString());
            args.add("-map");
            args.add("[out]");
        }
        args.add(jobTrim.outputPath);
        job.execute((String[]) args.toArray(new String[0]));
    }
}
