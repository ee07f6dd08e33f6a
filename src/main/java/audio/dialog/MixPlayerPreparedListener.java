/*
 * Starts each mix player as soon as it finishes preparing: action 0 for the first player, any
 * other action for the second. Each player starts independently, so the two tracks begin whenever
 * each one is ready, not at the same instant.
 */
package audio.dialog;

import android.media.MediaPlayer;

import com.dalreren.audioeidtbox.R;

import loader.SoundFileLoader;

public final class MixPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int action;
    public final MixPlayerDialog dialog;

    public MixPlayerPreparedListener(MixPlayerDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        int action = this.action;
        MixPlayerDialog mixPlayerDialog = this.dialog;
        switch (action) {
            case 0:
                // Only the first player's readiness starts a SoundFileLoader and enables the seek
                // bar and play button. Until then the play button stays disabled, as set in
                // onCreate.
                mixPlayerDialog.playing = true;
                new SoundFileLoader(3, mixPlayerDialog).start();
                mixPlayerDialog.firstPlayer.start();
                MediaPlayer first = mixPlayerDialog.firstPlayer;
                float firstVol = mixPlayerDialog.firstVolume;
                first.setVolume(firstVol, firstVol);
                mixPlayerDialog.seekBar.setEnabled(true);
                mixPlayerDialog.playButton.setEnabled(true);
                mixPlayerDialog.playButton.setImageResource(R.drawable.ic_pause_black_24dp);
                return;
            default:
                mixPlayerDialog.secondPlayer.start();
                MediaPlayer second = mixPlayerDialog.secondPlayer;
                float secondVol = mixPlayerDialog.secondVolume;
                second.setVolume(secondVol, secondVol);
                // Cleared because the second track has just started from the beginning.
                mixPlayerDialog.secondaryCompleted = false;
                return;
        }
    }
}
