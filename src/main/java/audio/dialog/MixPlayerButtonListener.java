package audio.dialog;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.dalreren.audioeidtbox.R;

import loader.SoundFileLoader;

/**
 * Action 0 closes the dialog; any other action pauses or resumes both players together.
 */
public final class MixPlayerButtonListener implements View.OnClickListener {
    public final int action;
    public final MixPlayerDialog dialog;

    public MixPlayerButtonListener(MixPlayerDialog newPlayerDialog, int action) {
        this.action = action;
        this.dialog = newPlayerDialog;
    }

    public final void onClick(View view) {
        int action = this.action;
        MixPlayerDialog newPlayerDialog = this.dialog;
        switch (action) {
            case 0:
                newPlayerDialog.playing = false;
                newPlayerDialog.dismiss();
                return;
            default:
                MediaPlayer mediaPlayer = newPlayerDialog.firstPlayer;
                // Play state is read from firstPlayer only, and the second player follows it.
                if (mediaPlayer.isPlaying()) {
                    newPlayerDialog.playing = false;
                    newPlayerDialog.firstPlayer.pause();
                    newPlayerDialog.secondPlayer.pause();
                    // While paused, the seek bar is disabled so it cannot be dragged.
                    newPlayerDialog.seekBar.setEnabled(false);
                    newPlayerDialog.playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    return;
                }
                // playing is set before the loader thread starts, so the loader sees the flag
                // already true.
                newPlayerDialog.playing = true;
                new SoundFileLoader(3, newPlayerDialog).start();
                newPlayerDialog.firstPlayer.start();
                // The second track is only resumed if it has not already finished.
                if (!newPlayerDialog.secondaryCompleted) {
                    newPlayerDialog.secondPlayer.start();
                }
                newPlayerDialog.seekBar.setEnabled(true);
                newPlayerDialog.playButton.setImageResource(R.drawable.ic_pause_black_24dp);
                return;
        }
    }
}
