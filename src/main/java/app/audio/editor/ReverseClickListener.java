/*
 * Handles three buttons on the reverse screen, chosen by kind: 0 goes back, 1 opens the save
 * dialog for the reversed audio, and anything else plays the source audio in a preview dialog. The
 * save path names the file from the reverse prefix and the audio's name. It hands the work to an
 * ActionDispatcher of kind 5 built on the activity.
 */
package app.audio.editor;

import android.text.TextUtils;
import android.view.View;

import app.inputcontent.ActionDispatcher;

import audio.dialog.SinglePlayerDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.ReverseActivity;

public final class ReverseClickListener implements View.OnClickListener {
    public final int kind;
    public final ReverseActivity activity;

    public ReverseClickListener(ReverseActivity reverseActivity, int kind) {
        this.kind = kind;
        this.activity = reverseActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ReverseActivity reverseActivity = this.activity;
        switch (kind) {
            case 0:
                reverseActivity.onBackPressed();
                return;
            case 1:
                if (!reverseActivity.isFinishing()) {
                    // The save dialog opens only when the reverse output folder can be had.
                    // Otherwise a save-failed message is shown.
                    if (TextUtils.isEmpty(AppUtils.getOutputFolder(10010))) {
                        ToastUtils.showLong(R.string.common_save_failed);
                    } else {
                        AudioEditorBase.showSaveDialog(reverseActivity, AudioEditorBase.buildFileName(reverseActivity.getString(R.string.file_name_reverse_audio), reverseActivity.audio.name), new ActionDispatcher(5, reverseActivity));
                    }
                }
                return;
            default:
                // The whole source is played; unlike the remove screen, no range is passed to the
                // dialog.
                new SinglePlayerDialog(reverseActivity, reverseActivity.audio).show();
                return;
        }
    }
}
