/*
 * Starts an export once the user has entered an output name, for a time range chosen on the mute
 * screen in mode 0 or on the remove screen in any other mode. The activity is cast to the type the
 * mode expects. Except when a mute range is empty, each branch opens its own non-cancelable
 * ProcessingDialog and builds a task from the range, the source path and a unique output path. It
 * then attaches an ExportResultCallback and runs a filter command.
 */
package app.audio.editor;

import androidx.appcompat.app.AppCompatActivity;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MuteActivity;
import com.dalreren.audioeidtbox.activity.RemoveActivity;
import com.dalreren.audioeidtbox.models.Audio;

import audio.dialog.ProcessingDialog;
import audio.task.RemoveSegmentTask;
import audio.task.VolumeTask;

public final class TrimEditHandler implements FileNameCallback {
    public final int mode;
    public final AppCompatActivity activity;
    /**
     * The selected range as the caller gives it, passed to the task unchanged.
     */
    public final float startTime;
    public final float endTime;

    public TrimEditHandler(AppCompatActivity activity, float startTime, float endTime, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void onFileNameEntered(String name) {
        int mode = this.mode;
        AppCompatActivity activity = this.activity;

        switch (mode) {
            case 0: {
                MuteActivity muteActivity = (MuteActivity) activity;
                float startTime = this.startTime;
                float endTime = this.endTime;
                // An empty range, where both floats are exactly equal, only shows a notice. No
                // dialog or task is made.
                if (startTime == endTime) {
                    AudioEditorBase.showAlert(muteActivity, muteActivity.getString(R.string.common_notice),
                            muteActivity.getString(R.string.trim_start_time_equal_end_time));
                } else {
                    ProcessingDialog dialog = new ProcessingDialog(muteActivity);
                    // Not cancelable, so the user cannot dismiss it while the task runs.
                    dialog.setCancelable(false);
                    dialog.show();
                    String[] command = new String[8];
                    command[0] = "-i";
                    String outputPath = AudioEditorBase.uniqueOutputPath(10013, name,
                            muteActivity.audio.extension.toLowerCase());
                    VolumeTask task = new VolumeTask(startTime, endTime, muteActivity.audio.path, outputPath);
                    task.duration = muteActivity.audio.duration;
                    task.listener = new ExportResultCallback(muteActivity, dialog, outputPath, 16);
                    command[1] = task.inputPath;
                    command[2] = "-af";
                    // The volume filter is active only while time t lies inside the range, and
                    // there it sets gain 0. For example, 2.5 and 4.0 give
                    // "volume=enable='between(t, 2.5, 4.0)':volume=0", which silences that span
                    // while the length stays the same.
                    command[3] = "volume=enable='between(t, " + task.startTime + ", " + task.endTime + ")':volume=0";
                    command[4] = "-vn";
                    command[5] = "-map_metadata";
                    command[6] = "-1";
                    command[7] = task.outputPath;
                    task.execute(command);
                }
                return;
            }
            default: {
                RemoveActivity removeActivity = (RemoveActivity) activity;
                float startTime = this.startTime;
                float endTime = this.endTime;
                // The output keeps the source's extension in lower case.
                String outputPath = AudioEditorBase.uniqueOutputPath(10012, name, removeActivity.audio.extension.toLowerCase());
                ProcessingDialog dialog = new ProcessingDialog(removeActivity);
                dialog.setCancelable(false);
                dialog.show();
                Audio audio = removeActivity.audio;
                // The task holds the cut start, cut end and full duration that the filter string
                // reads. The first atrim keeps 0 to cutStart and the second keeps cutEnd to
                // audioLength. asetpts restarts each part's timestamps at zero so concat can join
                // them; for example, 10, 15 and 60 keep 0–10 and 15–60, giving about 55.
                RemoveSegmentTask task = new RemoveSegmentTask(
                        startTime, endTime, audio.duration, audio.path, outputPath);
                task.duration = removeActivity.audio.duration;
                task.listener = new ExportResultCallback(removeActivity, dialog, outputPath, 17);

                // Keep the part before the cut and the part after it, then join them.
                task.execute(new String[] {
                        "-i", task.inputPath, "-filter_complex",
                        String.format("[0:a]atrim=0:%s,asetpts=PTS-STARTPTS[a];[0:a]atrim=%s:%s,asetpts=PTS-STARTPTS[b];[a][b]concat=n=2:v=0:a=1",
                                task.cutStart, task.cutEnd, task.audioLength),
                        "-vn", "-map_metadata", "-1", task.outputPath
                });

                return;
            }
        }
    }
}
