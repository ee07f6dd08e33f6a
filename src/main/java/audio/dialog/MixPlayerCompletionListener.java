/*
 * Handles the end of playback for the mix player: action 0 for the first player, any other action
 * for the second.
 */
package audio.dialog;

import android.media.MediaPlayer;

import com.dalreren.audioeidtbox.R;

public final class MixPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int action;
    public final MixPlayerDialog dialog;

    public MixPlayerCompletionListener(MixPlayerDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        int action = this.action;
        MixPlayerDialog mixPlayerDialog = this.dialog;
        switch (action) {
            // When the first track ends, the whole mix stops. The second player rewinds to 0 and
            // secondaryCompleted is cleared, so the next play restarts both tracks from the
            // beginning.
            case 0:
                mixPlayerDialog.playing = false;
                mixPlayerDialog.secondaryCompleted = false;
                mixPlayerDialog.firstPlayer.pause();
                mixPlayerDialog.secondPlayer.pause();
                mixPlayerDialog.secondPlayer.seekTo(0);
                mixPlayerDialog.seekBar.setEnabled(false);
                mixPlayerDialog.playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                return;
            default:
                // When the second track ends on its own, only the flag is set. Later resumes then
                // leave that player silent while the first keeps playing.
                mixPlayerDialog.secondaryCompleted = true;
                return;
        }
    }
}
