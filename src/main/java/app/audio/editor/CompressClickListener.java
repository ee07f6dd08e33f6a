/*
 * Routes clicks on the compress screen by action. 0 goes back. 1 opens the save dialog with a
 * default name built from the compress name string and the audio's name, and passes the result to
 * ResultHandler together with a new ProcessingDialog. Any other value previews the audio in a
 * SinglePlayerDialog.
 */
package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.CompressActivity;

import audio.dialog.ProcessingDialog;
import audio.dialog.SinglePlayerDialog;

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
                // Nothing opens while the activity is finishing.
                if (!this.activity.isFinishing()) {
                    ProcessingDialog progressDialog = new ProcessingDialog(this.activity);
                    AudioEditorBase.showSaveDialog(this.activity, AudioEditorBase.buildFileName(this.activity.getString(R.string.file_name_compress_audio), this.activity.audio.name), new ResultHandler(this.activity, progressDialog, 0));
                    return;
                }
                return;
            default:
                new SinglePlayerDialog(this.activity, this.activity.audio).show();
                return;
        }
    }
}
