/*
 * Handles clicks for the single player dialog: action 0 closes it, and any other action toggles
 * play and pause. Each branch updates the playing flag, the seek bar and the button icon together
 * with the player.
 */
package audio.dialog;

import android.view.View;

import com.dalreren.audioeidtbox.R;

import loader.SoundFileLoader;

public final class PlayerButtonListener implements View.OnClickListener {
    public final int action;
    public final SinglePlayerDialog dialog;

    public PlayerButtonListener(SinglePlayerDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        int action = this.action;
        SinglePlayerDialog playerDialog = this.dialog;
        switch (action) {
            case 0:
                playerDialog.playing = false;
                playerDialog.dismiss();
                return;
            default:
                // The player's own state decides the toggle, not the dialog's playing flag.
                if (playerDialog.mediaPlayer.isPlaying()) {
                    playerDialog.playing = false;
                    playerDialog.mediaPlayer.pause();
                    playerDialog.seekBar.setEnabled(false);
                    playerDialog.playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    return;
                }
                playerDialog.playing = true;
                // Each resume starts a new SoundFileLoader, once playing is true.
                new SoundFileLoader(2, playerDialog).start();
                playerDialog.mediaPlayer.start();
                playerDialog.seekBar.setEnabled(true);
                playerDialog.playButton.setImageResource(R.drawable.ic_pause_black_24dp);
                return;
        }
    }
}
