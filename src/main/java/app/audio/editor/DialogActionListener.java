/*
 * Handles the positive button of two editor dialogs, picked by mode. Mode 0 checks a typed file
 * name and passes it to a FileNameCallback. Any other mode reads fade-in and fade-out lengths from
 * two progress bars and stores them on the TrimActivity only when they fit the audio the trim
 * keeps. What view, data1 and data2 hold depends on mode, so each caller must pass the objects its
 * mode casts them to.
 */
package app.audio.editor;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ToastUtils;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.TrimActivity;
import com.dalreren.audioeidtbox.views.CustomTextInputLayout;

import java.text.DecimalFormat;

import binding.EditorViews;

public final class DialogActionListener implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback view;
    public final Object data1;
    public final Object data2;
    public final AlertDialog dialog;

    public DialogActionListener(KeyEvent.Callback view, Object data1, Object data2, AlertDialog dialog, int mode) {
        this.mode = mode;

        this.view = view;
        this.data1 = data1;
        this.data2 = data2;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View invokedView) {
        AlertDialog dialog = this.dialog;

        switch(this.mode) {
            case 0:
                CustomTextInputLayout inputLayout = (CustomTextInputLayout)this.view;
                AppCompatEditText editText = (AppCompatEditText)this.data1;
                FileNameCallback onDone = (FileNameCallback)this.data2;

                // When validation fails the dialog stays open, so the user can correct the name
                // and press again.
                if (AudioEditorBase.validateFileName(inputLayout, editText)) {
                    onDone.onFileNameEntered(editText.getText().toString());
                    dialog.dismiss();
                }break;
            default:
                TrimActivity activity = (TrimActivity)this.view;
                DecimalFormat df = (DecimalFormat)this.data1;
                EditorViews views = (EditorViews)this.data2;
                // Progress is counted in tenths of a second. For example, 15 becomes 1.5, df
                // formats it as text, and the text is parsed back to 1500 ms.
                String fadeIn = df.format(views.fadeInProgress.getProgress() / 10.0F);
                String fadeOut = df.format(views.fadeOutProgress.getProgress() / 10.0F);
                long fadeInDuration = (long) (Double.parseDouble(fadeIn.trim()) * 1000.0);
                long fadeOutDuration = (long) (Double.parseDouble(fadeOut.trim()) * 1000.0);
                // Round the selection bounds down to whole hundreds
                int startMillis = (int) activity.getStartMillis() / 100 * 100;
                int endMillis = (int) activity.getEndMillis() / 100 * 100;

                // The full length is rounded down to hundreds in the same way, so 61 234 ms
                // becomes 61 200.
                int trueLength = activity.binding.waveformView.pixelsToMillis(activity.maxPixelOffset) / 100 * 100;
                int trimMode = activity.trimMode;

                long fadeDuration = fadeInDuration + fadeOutDuration;
                int selectLength = endMillis - startMillis;

                // In trim mode 1 the kept audio is the selection, so both fades must fit inside
                // it. Otherwise the kept audio is what lies outside the selection. With a full
                // length of 60 000 and a selection of 10 000, the fades may then total up to 50
                // 000 ms.
                boolean tooShort = trimMode == 1 ? fadeDuration > selectLength : fadeDuration > trueLength - selectLength;
                // Fades that are too long close the dialog with a toast and leave the activity's
                // fade durations unchanged.
                if (tooShort) {
                    dialog.dismiss();
                    ToastUtils.showShort(R.string.trim_fade_should_be_shorter);
                } else {
                    activity.fadeInDuration = (long) (Double.parseDouble(fadeIn.trim()) * 1000.0);
                    activity.fadeOutDuration = (long) (Double.parseDouble(fadeOut.trim()) * 1000.0);
                    dialog.dismiss();
                    // The labels are refreshed only after the new durations are stored, so they
                    // show the accepted values.
                    activity.updateVolumeAndSpeedLabels();
                }
        }

    }
}
