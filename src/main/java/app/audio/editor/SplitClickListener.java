/*
 * Handles the split screen's buttons: 0 goes back, 1 asks for names and sets up a split, and any
 * other value plays the audio. The split path reads the seek bar position, checks that it lies
 * inside the audio, and resolves an output folder. It then builds a MixExportTask before the
 * naming dialog opens. The dialog's OK button passes both input layouts, their fields, the task
 * and the dialog to SplitSaveClickListener; the cancel button only dismisses.
 */
package app.audio.editor;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import audio.dialog.ProcessingDialog;
import audio.dialog.SinglePlayerDialog;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.SplitActivity;
import com.dalreren.audioeidtbox.models.Audio;
import com.dalreren.audioeidtbox.views.CustomTextInputLayout;

import java.text.MessageFormat;

public final class SplitClickListener implements View.OnClickListener {
    public final int action;
    public final SplitActivity activity;

    public SplitClickListener(SplitActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SplitActivity splitActivity = this.activity;
        switch (action) {
            case 0:
                splitActivity.onBackPressed();
                return;
            case 1:
                if (splitActivity.isFinishing()) {
                    return;
                }
                // Split point in seconds; it must lie strictly inside the audio
                float splitPoint = splitActivity.binding.seekBar.getProgress() / 1000.0f;
                // A point at 0 is rejected, as is one at or past the end below, so both parts have
                // some length.
                if (splitPoint <= 0.0f) {
                    return;
                }
                float endPoint = splitActivity.audio.duration / 1000.0f;
                if (splitPoint >= endPoint) {
                    return;
                }
                String savePath = AppUtils.getOutputFolder(10009);
                // With no folder nothing could be written, so the user is told and the flow stops
                // before any dialog is built.
                if (TextUtils.isEmpty(savePath)) {
                    com.blankj.utilcode.util.ToastUtils.showLong(R.string.common_save_failed);
                    return;
                }
                ProcessingDialog processingDialog = new ProcessingDialog(splitActivity);
                // Not cancelable, so the back key cannot dismiss it while processing runs.
                processingDialog.setCancelable(false);
                Audio audio = splitActivity.audio;
                // Both bounds go to the export task: the split point and the end point, in the
                // same units.
                MixExportTask mixExportTask = new MixExportTask(splitActivity, processingDialog, savePath, splitPoint, endPoint);
                if (audio == null) {
                    return;
                }
                View dialogView = LayoutInflater.from(splitActivity).inflate(R.layout.dialog_save_split_audio, null);
                // The dialog is created before its buttons are wired, because the button listeners
                // hold it.
                AlertDialog dialog = new AlertDialog.Builder(splitActivity).setView(dialogView).create();
                if (dialogView != null) {
                    CustomTextInputLayout firstInputLayout = dialogView.findViewById(R.id.text_input_1);
                    CustomTextInputLayout secondInputLayout = dialogView.findViewById(R.id.text_input_2);
                    AppCompatEditText firstEditText = firstInputLayout.getEditText();
                    AppCompatEditText secondEditText = secondInputLayout.getEditText();
                    // Each default name is the audio's name, an underscore, then the part label.
                    // The cursor is placed at the end so typing appends to it.
                    firstEditText.setText(MessageFormat.format("{0}_{1}", audio.name, splitActivity.getString(R.string.split_audio_part_1)));
                    firstEditText.setSelection(firstEditText.getText().length());
                    secondEditText.setText(MessageFormat.format("{0}_{1}", audio.name, splitActivity.getString(R.string.split_audio_part_2)));
                    secondEditText.setSelection(secondEditText.getText().length());
                    // Cancel only dismisses, leaving the export task built above unused.
                    dialogView.findViewById(R.id.btn_no).setOnClickListener(new DismissClickListener(dialog, 1));
                    dialogView.findViewById(R.id.btn_ok).setOnClickListener(new SplitSaveClickListener(firstInputLayout, firstEditText, secondInputLayout, secondEditText, mixExportTask, dialog));
                    // Each name field gets a FocusSoftInputListener with its own index, 1 or 2.
                    firstEditText.setOnFocusChangeListener(new FocusSoftInputListener(dialog, 1));
                    // The dismiss listener is given only the first field.
                    dialog.setOnDismissListener(new EditorDismissListener(firstEditText, 1));
                    // secondEditText requests focus last, so the dialog opens with the second name
                    // field focused.
                    firstEditText.requestFocus();
                    secondEditText.setOnFocusChangeListener(new FocusSoftInputListener(dialog, 2));
                    secondEditText.requestFocus();
                    dialog.show();
                    return;
                }
                return;
            default:
                // Plays the whole, unsplit audio.
                new SinglePlayerDialog(splitActivity, splitActivity.audio).show();
                return;
        }
    }
}
