/*
 * Runs once FinishActivity's MediaPlayer is prepared. It sizes the seek bar to the track and fills
 * the time and title labels using AppUtils.formatTime and the file size at path.
 */
package app.audio.editor;

import android.media.MediaPlayer;

import com.blankj.utilcode.util.FileUtils;
import com.dalreren.audioeidtbox.activity.FinishActivity;

import java.text.MessageFormat;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final FinishActivity activity;
    public final String path;

    public AudioPreparedListener(FinishActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        FinishActivity activity = this.activity;
        // The player reports its duration in milliseconds, so seek bar progress must be set in
        // milliseconds too.
        activity.binding.seekBar.setMax(mp.getDuration());
        String currentTime = AppUtils.formatTime(mp.getCurrentPosition());
        String duration = AppUtils.formatTime(mp.getDuration());
        // The size is read from the file at path, not from the player.
        String size = FileUtils.getSize(this.path);
        // The time label reads "current/total". The title label joins the file size and total
        // duration with a full-width "｜".
        activity.binding.timeView.setText(MessageFormat.format("{0}/{1}", currentTime, duration));
        activity.binding.titleView.setText(MessageFormat.format("{0}｜{1}", size, duration));
    }
}
