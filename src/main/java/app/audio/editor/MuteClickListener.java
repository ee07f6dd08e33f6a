package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MuteActivity;

import audio.dialog.SinglePlayerDialog;

/**
 * Action 0 goes back, action 1 saves the muted range and any other value previews it.
 */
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
                MuteActivity activity = this.activity;
                int INITIAL_OFFSET = MuteActivity.INITIAL_OFFSET;
                activity.onBackPressed();
                return;
            case 1:
                MuteActivity activity2 = this.activity;
                int INITIAL_OFFSET2 = MuteActivity.INITIAL_OFFSET;
                if (!activity2.isFinishing()) {
                    // leftVolume and rightVolume hold the range in seconds: 12500 ms gives 12.5. A
                    // negative bound means no range is set, so no dialog opens.
                    float leftVolume = activity2.startMs / 1000.0f;
                    if (!(leftVolume < 0.0f)) {
                        float rightVolume = activity2.endMs / 1000.0f;
                        if (rightVolume < 0.0f) {
                            return;
                        }
                        AudioEditorBase.showSaveDialog(activity2, AudioEditorBase.buildFileName(activity2.getString(R.string.file_name_mute_audio), activity2.audio.album), new TrimEditHandler(activity2, leftVolume, rightVolume, 0));
                        return;
                    }
                    return;
                }
                return;
            default:
                MuteActivity activity3 = this.activity;
                int INITIAL_OFFSET3 = MuteActivity.INITIAL_OFFSET;
                SinglePlayerDialog singlePlayer = new SinglePlayerDialog(activity3, activity3.audio);
                singlePlayer.show();
                // Unlike the save path, these values stay in milliseconds. They are set after
                // show().
                float leftStart = (float) activity3.startMs;
                float rightStart = (float) activity3.endMs;
                singlePlayer.volumeLeft = leftStart;
                singlePlayer.volumeRight = rightStart;
                singlePlayer.completed = true;
                return;
        }
    }
}
