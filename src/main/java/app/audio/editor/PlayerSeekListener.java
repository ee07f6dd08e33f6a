package app.audio.editor;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.SeekBar;

import audio.dialog.MixPlayerDialog;
import audio.dialog.SinglePlayerDialog;

/**
 * The seek bar of a player dialog: a drag by the user moves playback there. Kind 5 is
 * SinglePlayerDialog and kind 6 is MixPlayerDialog.
 */
public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Dialog dialog;

    public PlayerSeekListener(int kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by the progress task is not a seek.
        if (!fromUser) {
            return;
        }
        switch (this.kind) {
            case 5:
                SinglePlayerDialog single = (SinglePlayerDialog) this.dialog;
                if (single.mediaPlayer != null) {
                    single.mediaPlayer.seekTo(progress);
                    single.currentPositionView.setText(AppUtils.formatTime(progress));
                }
                return;
            default:
                MixPlayerDialog mix = (MixPlayerDialog) this.dialog;
                if (mix.firstPlayer == null) {
                    return;
                }
                mix.firstPlayer.seekTo(progress);
                MediaPlayer second = mix.secondPlayer;
                // The second track follows the seek while it lasts; past its end it is paused and
                // left out of resume, as when it completes.
                if (progress < second.getDuration()) {
                    second.seekTo(progress);
                } else {
                    second.pause();
                    mix.secondaryCompleted = true;
                }
                mix.currentPositionView.setText(AppUtils.formatTime(progress));
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
