package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.CompressActivity;

import audio.dialog.ProcessingDialog;
import audio.dialog.SinglePlayerDialog;

/**
 * Action 0 goes back, action 1 opens the save dialog and any other value previews the audio.
 */
public final class CompressClickListener implements View.OnClickListener {

    public final int action;
    public final CompressActivity activity;

    public CompressClickListener(CompressActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1:
                CompressActivity activity2 = this.activity;
                // No dialog is opened on an activity that is finishing, since its window is going
                // away.
                if (!activity2.isFinishing()) {
                    ProcessingDialog progressDialog = new ProcessingDialog(activity2);
                    AudioEditorBase.showSaveDialog(activity2, AudioEditorBase.buildFileName(activity2.getString(R.string.file_name_compress_audio), activity2.audio.name), new ResultHandler(activity2, progressDialog, 0));
                    return;
                }
                return;
            default:
                CompressActivity activity3 = this.activity;
                new SinglePlayerDialog(activity3, activity3.audio).show();
                return;
        }
    }
}
