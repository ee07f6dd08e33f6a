/*
 * Handles the save button of a two-name dialog used to split an audio file. It validates both
 * names and rejects names that match when case is ignored. It then shows the task's progress
 * dialog, builds two timestamped output paths in the task's folder and starts an FFmpeg command
 * whose callback receives both paths. On any validation error the name dialog stays open;
 * otherwise it closes once the command has started.
 */
package app.audio.editor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.SplitActivity;
import com.dalreren.audioeidtbox.views.CustomTextInputLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import callback.SplitResultCallback;
import ffmpeg.SplitCommand;

public final class SplitSaveClickListener implements View.OnClickListener {

    public final CustomTextInputLayout nameLayout;
    public final AppCompatEditText nameInput;
    public final CustomTextInputLayout secondNameLayout;
    public final AppCompatEditText secondNameInput;
    public final MixExportTask splitContext;
    public final AlertDialog dialog;

    public SplitSaveClickListener(CustomTextInputLayout nameLayout, AppCompatEditText nameInput, CustomTextInputLayout secondNameLayout, AppCompatEditText secondNameInput, MixExportTask splitContext, AlertDialog dialog) {
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        this.secondNameLayout = secondNameLayout;
        this.secondNameInput = secondNameInput;
        this.splitContext = splitContext;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomTextInputLayout nameLayout = this.nameLayout;
        AppCompatEditText nameInput = this.nameInput;
        // Both fields are validated before the results are combined, so each field can show its
        // own error from the same tap.
        boolean firstNameValid = AudioEditorBase.validateFileName(nameLayout, nameInput);
        CustomTextInputLayout secondNameLayout = this.secondNameLayout;
        AppCompatEditText secondNameInput = this.secondNameInput;
        boolean secondNameValid = AudioEditorBase.validateFileName(secondNameLayout, secondNameInput);
        if (firstNameValid && secondNameValid) {
            // Case is ignored, so "Song" and "song" count as the same name, and the error appears
            // on the second field.
            if (nameInput.getText().toString().equalsIgnoreCase(secondNameInput.getText().toString())) {
                secondNameLayout.setErrorMsg(R.string.dialog_save_audio_name_same_error);
                return;
            }
            final String firstName = nameInput.getText().toString();
            final String secondName = secondNameInput.getText().toString();
            MixExportTask task = this.splitContext;
            final SplitActivity splitActivity = (SplitActivity) task.activity;
            // The task's firstVolume value goes to SplitCommand as the split point, and
            // secondVolume as its second position argument.
            final float splitPoint = task.firstVolume;
            final float endPoint = task.secondVolume;
            final Dialog dialog = task.dialog;
            dialog.show();

            //output path
            String outputDir = task.durationMode;
            // Each path gets its own timestamp call, so the two suffixes may differ by a few
            // milliseconds. The extension is lower-cased: name "a" with extension "MP3" gives
            // "a_1_<timestamp>.mp3" in the output folder.
            String timestamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").format(new Date());
            String separator = File.separator;
            String firstOutputPath = outputDir + separator + firstName + "_1_" + timestamp + "." + splitActivity.audio.extension.toLowerCase();
            String secondOutputPath = outputDir + separator + secondName + "_2_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").format(new Date()) + "." + splitActivity.audio.extension.toLowerCase();
            SplitCommand splitCommand = new SplitCommand(splitPoint, endPoint, splitActivity.audio.path, firstOutputPath, secondOutputPath);
            splitCommand.audioDuration = splitActivity.audio.duration;
            // The callback receives the progress dialog and both output paths. The command
            // executed next writes only the first part, from 0 to the split point, dropping video
            // streams and all metadata and copying the audio without re-encoding.
            splitCommand.callback = new SplitResultCallback(splitActivity, dialog, firstOutputPath, secondOutputPath);
            //start trim audio
            splitCommand.execute(new String[]{"-ss", String.valueOf(0), "-i", splitCommand.inputPath, "-to", String.valueOf(splitCommand.splitPoint), "-vn", "-map_metadata", "-1", "-c", "copy", splitCommand.firstOutputPath});
            // The name dialog closes right after the command starts, while the progress dialog
            // shown above is not dismissed here.
            this.dialog.dismiss();
        }
    }
}
