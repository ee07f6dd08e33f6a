/*
 * Handles a MediaPlayer reaching the end of its track for one of three hosts, chosen by kind. Kind
 * 0 returns FinishActivity to the start and shows a 00:00 time label. Kind 1 pauses TrimActivity's
 * playback. Any other kind clears a SinglePlayerDialog's flags, rewinds and pauses its player, and
 * resets its controls.
 */
package app.audio.editor;

import android.media.MediaPlayer;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.FinishActivity;
import com.dalreren.audioeidtbox.activity.TrimActivity;
import audio.dialog.SinglePlayerDialog;

import java.text.MessageFormat;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public PlaybackCompletionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                FinishActivity activity = (FinishActivity) target;
                // Playback has ended, so the screen goes back to its paused state.
                activity.setPlaying(false);
                // Rewinding to 0 makes the next play start from the beginning, and the seek bar
                // and label are reset to match.
                mp.seekTo(0);
                activity.binding.seekBar.setProgress(0);
                String duration = AppUtils.formatTime(mp.getDuration());
                // The current time is written as a literal 00:00 because the player was just
                // rewound; only the total goes through formatTime.
                activity.binding.timeView.setText(MessageFormat.format("00:00/{0}", duration));
                break;
            case 1:
                TrimActivity trimActivity = (TrimActivity) target;
                trimActivity.pausePlayback();
                break;
            default:
                SinglePlayerDialog dialog = (SinglePlayerDialog) target;
                dialog.playing = false;
                // Both flags are cleared together, so the dialog shows neither a playing nor an
                // error state after completion.
                dialog.errored = false;
                MediaPlayer mediaPlayer = dialog.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                }
                dialog.mediaPlayer.pause();
                // The bar stays disabled until MediaPreparedHandler enables it again when a player
                // is prepared.
                dialog.seekBar.setEnabled(false);
                dialog.playButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                break;
        }
    }
}
