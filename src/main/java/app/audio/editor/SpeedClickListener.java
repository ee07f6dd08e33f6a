/*
 * Handles the speed screen's buttons by action: 0 goes back, 1 offers to save, and any other value
 * previews the audio at the chosen speed. Saving does nothing while the activity is finishing or
 * when speed is not above zero. Otherwise it is handed to AudioEditorBase.showSaveDialog together
 * with an ActionDispatcher bound to the activity. The preview opens the plain player dialog first,
 * then adjusts its MediaPlayer when one exists.
 */
package app.audio.editor;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import app.inputcontent.ActionDispatcher;

import audio.dialog.SinglePlayerDialog;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.SpeedActivity;

public final class SpeedClickListener implements View.OnClickListener {
    public final int action;
    public final SpeedActivity activity;

    public SpeedClickListener(SpeedActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SpeedActivity speedActivity = this.activity;
        switch (action) {
            case 0:
                speedActivity.onBackPressed();
                return;
            case 1:
                // A speed of 0 or below never reaches the save dialog.
                if (!speedActivity.isFinishing() && speedActivity.speed > 0.0f) {
                    String name = speedActivity.audio.name;
                    // The suggested file name combines file_name_speed_audio with the audio's
                    // name.
                    AudioEditorBase.showSaveDialog(speedActivity, AudioEditorBase.buildFileName(speedActivity.getString(R.string.file_name_speed_audio), name), new ActionDispatcher(6, speedActivity));
                    return;
                }
                return;
            default:
                SinglePlayerDialog singlePlayerDialog = new SinglePlayerDialog(speedActivity, speedActivity.audio);
                singlePlayerDialog.show();
                // speed is read after show(), and only the dialog's MediaPlayer is changed; the
                // activity's stored speed stays as it is.
                float speed = speedActivity.speed;
                MediaPlayer mediaPlayer;
                // Playback speed can only be set from API 23 on
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (mediaPlayer = singlePlayerDialog.mediaPlayer) == null) {
                    return;
                }
                try {
                    // A failure to apply the speed is logged, and playback carries on.
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                    return;
                } catch (Exception e) {
                    AppUtils.logError(e);
                    return;
                }
        }
    }
}
