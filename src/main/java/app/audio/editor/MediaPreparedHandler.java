/*
 * Reacts to a prepared MediaPlayer for one of two hosts, chosen by kind. Kind 0 attaches a
 * LoudnessEnhancer to the audio session of TrimActivity's player. Any other kind starts playback
 * in a SinglePlayerDialog and gets its seek bar and button ready.
 */
package app.audio.editor;

import android.media.MediaPlayer;
import android.media.audiofx.LoudnessEnhancer;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.TrimActivity;
import audio.dialog.SinglePlayerDialog;
import loader.SoundFileLoader;

public final class MediaPreparedHandler implements MediaPlayer.OnPreparedListener {
    public final int kind;
    public final Object target;

    public MediaPreparedHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        Object target = this.target;
        if (this.kind != 0) {
            SinglePlayerDialog dialog = (SinglePlayerDialog) target;
            dialog.playing = true;
            new SoundFileLoader(2, dialog).start();
            dialog.mediaPlayer.start();
            // The bar's max is the duration in milliseconds. The bar is enabled only here, once
            // that duration is known.
            dialog.seekBar.setMax(dialog.mediaPlayer.getDuration());
            dialog.seekBar.setEnabled(true);
            dialog.playButton.setImageResource(R.drawable.ic_pause_black_24dp);
        } else {
            TrimActivity activity = (TrimActivity) ((SoundFileLoader) target).owner;
            // The enhancer is built on activity.mediaPlayer's session id, not on the mp passed to
            // this callback.
            activity.loudnessEnhancer = new LoudnessEnhancer(activity.mediaPlayer.getAudioSessionId());
        }
    }
}
