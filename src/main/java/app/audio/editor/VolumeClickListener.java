/*
 * One click listener for three VolumeActivity buttons, chosen by mode: 0 goes back, 1 offers to
 * save the volume change, and any other mode previews the activity's audio in a player dialog.
 */
package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.VolumeActivity;

import audio.dialog.SinglePlayerDialog;
import callback.ResultCallback;

public final class VolumeClickListener implements View.OnClickListener {
    public final int mode;
    public final VolumeActivity activity;

    public VolumeClickListener(VolumeActivity volumeActivity, int mode) {
        this.mode = mode;
        this.activity = volumeActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        VolumeActivity volumeActivity = this.activity;
        switch (mode) {
            case 0:
                volumeActivity.onBackPressed();
                return;
            case 1:
                // a progress of 20 stands for the unchanged volume
                int volumeChange = volumeActivity.binding.seekBar.getProgress() - 20;
                // Nothing is offered while the activity is finishing or the bar sits at 20. For
                // example, progress 25 passes a change of 5 and progress 12 a change of -8.
                if (!volumeActivity.isFinishing() && volumeChange != 0) {
                    // The file name comes from the volume name string plus the source audio's
                    // extension, and the callback receives the signed change.
                    AudioEditorBase.showSaveDialog(volumeActivity, AudioEditorBase.buildFileName(volumeActivity.getString(R.string.file_name_volume_audio), volumeActivity.audio.extension), new ResultCallback(volumeChange, volumeActivity));
                }
                return;
            default:
                new SinglePlayerDialog(volumeActivity, volumeActivity.audio).show();
                return;
        }
    }
}
