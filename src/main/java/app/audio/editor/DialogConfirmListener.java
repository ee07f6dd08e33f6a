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
                TrimActivity activity2 = this.activity;
                AlertDialog dialog2 = this.dialog;
                try {
                    activity2.speedRatio = speedBinding.speedSeekBar.getCustomProgress();
                    dialog2.dismiss();
                    // setPlaybackParams exists only from API 23, so older devices keep the new
                    // ratio for export without changing live playback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity2.mediaPlayer != null) {
                        boolean isPlaying = activity2.mediaPlayer.isPlaying();
                        activity2.mediaPlayer.setPlaybackParams(activity2.mediaPlayer.getPlaybackParams().setSpeed(activity2.speedRatio));
                        // changing the playback params starts playback, so restore the paused state
                        if (!isPlaying) {
                            activity2.mediaPlayer.pause();
                        }
                        activity2.updateVolumeAndSpeedLabels();
                        return;
                    }
                    activity2.updateVolumeAndSpeedLabels();
                    return;
                } catch (Exception e2) {
                    AppUtils.logError(e2);
                    return;
                }
        }
    }
}
