package app.audio.editor;

import android.app.Dialog;
import android.media.MediaPlayer;

import audio.dialog.MixPlayerDialog;
import audio.dialog.SinglePlayerDialog;

/**
 * One tick of a player dialog's progress, posted to the main thread by the dialog's loader thread
 * while it plays. Kind 5 is SinglePlayerDialog and kind 6 is MixPlayerDialog.
 */
public final class PlayerProgressTask implements Runnable {
    public final int kind;
    public final Dialog dialog;

    public PlayerProgressTask(int kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                SinglePlayerDialog single = (SinglePlayerDialog) this.dialog;
                MediaPlayer player = single.mediaPlayer;
                // A tick that arrives after close or pause changes nothing.
                if (player == null || !single.playing) {
                    return;
                }
                int position = player.getCurrentPosition();
                single.seekBar.setProgress(position);
                single.currentPositionView.setText(AppUtils.formatTime(position));
                single.durationView.setText(AppUtils.formatTime(player.getDuration()));
                // The mute preview silences [rangeStartMs, rangeEndMs) and the remove preview
                // jumps over it; both ranges are in ms.
                boolean inRange = position >= single.rangeStartMs && position < single.rangeEndMs;
                if (single.muteRange) {
                    float volume = inRange ? 0f : 1f;
                    player.setVolume(volume, volume);
                }
                if (single.skipRange && inRange) {
                    player.seekTo((int) single.rangeEndMs);
                }
                return;
            default:
                MixPlayerDialog mix = (MixPlayerDialog) this.dialog;
                MediaPlayer first = mix.firstPlayer;
                if (first == null || !mix.playing) {
                    return;
                }
                // No other code sets the bar's range or the duration label of the mix dialog.
                int mixPosition = first.getCurrentPosition();
                mix.seekBar.setMax(first.getDuration());
                mix.seekBar.setProgress(mixPosition);
                mix.currentPositionView.setText(AppUtils.formatTime(mixPosition));
                mix.durationView.setText(AppUtils.formatTime(first.getDuration()));
                return;
        }
    }
}
