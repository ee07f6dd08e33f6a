/*
 * Handles clicks for the mix player: action 0 is the close button, and any other action is
 * play/pause. Play/pause checks only the first player to decide the state. It then drives both
 * players, the seek bar and the button icon together, and keeps the dialog's playing flag in step.
 */
package audio.dialog;

import android.media.MediaPlayer;
import android.view.View;

import com.dalreren.audioeidtbox.R;

import loader.SoundFileLoader;

public final class MixPlayerButtonListener implements View.OnClickListener {
    public final int action;
    public final MixPlayerDialog dialog;

    public MixPlayerButtonListener(MixPlayerDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        int action = this.action;
        MixPlayerDialog playerDialog = this.dialog;
        switch (action) {
            // Clears playing before dismissing. onStop then stops and releases both players.
            case 0:
                playerDialog.playing = false;
                playerDialog.dismiss();
                return;
            default:
                MediaPlayer firstPlayer = playerDialog.firstPlayer;
                // The second player's state is not checked, so if the second track ended earlier,
                // pausing acts only on the first.
                if (firstPlayer.isPlaying()) {
                    playerDialog.playing = false;
                    playerDialog.firstPlayer.pause();
                    playerDialog.secondPlayer.pause();
                    playerDialog.seekBar.setEnabled(false);
                    playerDialog.playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    return;
                }
                playerDialog.playing = true;
                // Each resume starts a new SoundFileLoader, after playing is set to true.
                new SoundFileLoader(3, playerDialog).start();
                playerDialog.firstPlayer.start();
                // The second track is only resumed if it has not already finished.
                if (!playerDialog.secondaryCompleted) {
                    playerDialog.secondPlayer.start();
                }
                playerDialog.seekBar.setEnabled(true);
                playerDialog.playButton.setImageResource(R.drawable.ic_pause_black_24dp);
                return;
        }
    }
}
