/*
 * Routes clicks on the mute screen. 0 goes back. 1 asks for a file name and passes the range in
 * seconds to TrimEditHandler. Any other value previews the audio with the range marked for muting.
 * The range comes from the activity's startMs and endMs.
 */
package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MuteActivity;

import audio.dialog.SinglePlayerDialog;

public final class MuteClickListener implements View.OnClickListener {

    public final int action;
    public final MuteActivity activity;

    public MuteClickListener(MuteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // Nothing opens while the activity is finishing.
                if (!activity.isFinishing()) {
                    // startSeconds and endSeconds hold the range in seconds: 12500 ms gives 12.5. A
                    // negative bound means no range is set, so no dialog opens.
                    float startSeconds = activity.startMs / 1000.0f;
                    if (!(startSeconds < 0.0f)) {
                        float endSeconds = activity.endMs / 1000.0f;
                        if (endSeconds < 0.0f) {
                            return;
                        }
                        AudioEditorBase.showSaveDialog(activity, AudioEditorBase.buildFileName(activity.getString(R.string.file_name_mute_audio), activity.audio.name), new TrimEditHandler(activity, startSeconds, endSeconds, 0));
                        return;
                    }
                    return;
                }
                return;
            // No range check is made here, so negative bounds are passed to the dialog as they
            // are.
            default:
                SinglePlayerDialog dialog = new SinglePlayerDialog(activity, activity.audio);
                dialog.show();
                // Unlike the save path, the preview gets the range in milliseconds, and the range
                // fields are set after show().
                float startMs = (float) activity.startMs;
                float endMs = (float) activity.endMs;
                dialog.rangeStartMs = startMs;
                dialog.rangeEndMs = endMs;
                dialog.muteRange = true;
                return;
        }
    }
}
