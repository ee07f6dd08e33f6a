package app.audio.editor;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import com.dalreren.audioeidtbox.activity.TrimActivity;

import binding.EditorViews;
import databinding.SetSpeedBinding;

/**
 * Action 0 confirms the volume dialog and expects EditorViews as payload. Any other value confirms
 * the speed dialog and expects the speed dialog's SetSpeedBinding.
 */
public final class DialogConfirmListener implements View.OnClickListener {

    public final int action;
    public final TrimActivity activity;
    public final Object payload;
    public final AlertDialog dialog;

    public DialogConfirmListener(TrimActivity activity, Object payload, AlertDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.payload = payload;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EditorViews volumeViews = (EditorViews) this.payload;
                TrimActivity activity = this.activity;
                AlertDialog dialog = this.dialog;
                try {
                    // The value is stored first, so applyVolume and the labels see the new volume.
                    // An exception is logged and the click ends.
                    activity.volumePercent = volumeViews.volumeBar.getProgress();
                    dialog.dismiss();
                    activity.applyVolume(activity.volumePercent);
                    activity.updateVolumeAndSpeedLabels();
                    return;
                } catch (Exception e) {
                    AppUtils.logError(e);
                    return;
                }
            default:
                SetSpeedBinding speedBinding = (SetSpeedBinding) this.payload;
                try {
                    this.activity.speedRatio = speedBinding.speedSeekBar.getCustomProgress();
                    this.dialog.dismiss();
                    // setPlaybackParams exists only from API 23, so older devices keep the new
                    // ratio for export without changing live playback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.activity.mediaPlayer != null) {
                        boolean isPlaying = this.activity.mediaPlayer.isPlaying();
                        this.activity.mediaPlayer.setPlaybackParams(this.activity.mediaPlayer.getPlaybackParams().setSpeed(this.activity.speedRatio));
                        // changing the playback params starts playback, so restore the paused state
                        if (!isPlaying) {
                            this.activity.mediaPlayer.pause();
                        }
                    }
                    this.activity.updateVolumeAndSpeedLabels();
                    return;
                } catch (Exception e2) {
                    AppUtils.logError(e2);
                    return;
                }
        }
    }
}
