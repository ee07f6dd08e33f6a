/*
 * Handles three buttons on the remove screen, chosen by kind: 0 goes back, 1 starts saving the
 * audio with the selected range removed, and anything else opens a playback preview carrying that
 * range. The activity keeps its start and end times in milliseconds. The save path converts them
 * to seconds before passing them to a TrimEditHandler.
 */
package app.audio.editor;

import android.view.View;

import audio.dialog.SinglePlayerDialog;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.RemoveActivity;

public final class RemoveClickListener implements View.OnClickListener {
    public final int kind;
    public final RemoveActivity activity;

    public RemoveClickListener(RemoveActivity removeActivity, int kind) {
        this.kind = kind;
        this.activity = removeActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        RemoveActivity removeActivity = this.activity;
        switch (kind) {
            case 0:
                removeActivity.onBackPressed();
                return;
            case 1:
                // Saving needs a range that differs from the whole clip, meaning a start above 0
                // or an end below the duration. For example, start 0 with end equal to the
                // duration returns without doing anything.
                if (!removeActivity.isFinishing() && (removeActivity.startTime > 0.0f || removeActivity.endTime < removeActivity.audio.duration)) {
                    // Milliseconds become seconds, e.g. 1500 becomes 1.5.
                    float startSeconds = removeActivity.startTime / 1000.0f;
                    if (!(startSeconds < 0.0f)) {
                        float endSeconds = removeActivity.endTime / 1000.0f;
                        if (!(endSeconds < 0.0f)) {
                            // Equal start and end leave no span to remove, so an alert is shown
                            // instead of the save dialog.
                            if (startSeconds == endSeconds) {
                                AudioEditorBase.showAlert(removeActivity, removeActivity.getString(R.string.common_notice), removeActivity.getString(R.string.trim_start_time_equal_end_time));
                                return;
                            } else {
                                // The file name is built from the remove-audio prefix and the
                                // source audio's name; the handler with kind 1 receives the range
                                // in seconds.
                                AudioEditorBase.showSaveDialog(removeActivity, AudioEditorBase.buildFileName(removeActivity.getString(R.string.file_name_remove_audio), removeActivity.audio.name), new TrimEditHandler(removeActivity, startSeconds, endSeconds, 1));
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // The range is handed to the dialog in milliseconds, unlike the save path, and is
                // set only after show() has been called.
                SinglePlayerDialog singlePlayerDialog = new SinglePlayerDialog(removeActivity, removeActivity.audio);
                singlePlayerDialog.show();
                float start = removeActivity.startTime;
                float end = removeActivity.endTime;
                singlePlayerDialog.rangeStartMs = start;
                singlePlayerDialog.rangeEndMs = end;
                singlePlayerDialog.skipRange = true;
                return;
        }
    }
}
