/*
 * Plays the exported file named by the FILE_PATH extra and wires the result screen's buttons.
 * onCreate binds the views, hooks each button to a FinishClickListener kind and the toolbar menu
 * to ActionDispatcher, then prepares a MediaPlayer asynchronously with an AudioPreparedListener
 * given the path. setPlaying is the one switch for playback: it records the wanted state, changes
 * the icon and starts or stops run, which moves the seek bar every 200 ms. onPause stops playback,
 * and onDestroy releases the player and sets it to null, which the null checks elsewhere rely on.
 */
package com.dalreren.audioeidtbox.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.FileUtils;
import com.dalreren.audioeidtbox.R;

import java.text.MessageFormat;

import app.audio.editor.AppUtils;
import app.audio.editor.AudioPreparedListener;
import app.audio.editor.FinishClickListener;
import app.audio.editor.PlaybackCompletionListener;
import app.inputcontent.ActionDispatcher;

/**
 * The result screen every export opens with the output's path: it plays the file and offers to open,
 * share, rename it or set it as a ringtone.
 */
public class FinishActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, Runnable {
    public String outputPath;
    public Binding binding;
    public MediaPlayer mediaPlayer;
    /**
     * The wanted state rather than the player's: setPlaying sets it before touching the player, so
     * it can be true while the player is not yet prepared.
     */
    public boolean playing;
    /**
     * Bound to the main looper, so run and its view updates happen on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The views the listeners write to. */
    public static final class Binding {
        public final Toolbar toolbar;
        public final SeekBar seekBar;
        public final TextView timeView;
        public final TextView titleView;
        public final TextView nameView;
        public final ImageView playButton;

        public Binding(AppCompatActivity activity) {
            toolbar = activity.findViewById(R.id.toolbar);
            seekBar = activity.findViewById(R.id.seek_bar);
            timeView = activity.findViewById(R.id.time_view);
            titleView = activity.findViewById(R.id.title_view);
            nameView = activity.findViewById(R.id.name_view);
            playButton = activity.findViewById(R.id.play_button);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        binding = new Binding(this);
        // The same extra key SplitResultCallback writes the first part's path under.
        outputPath = getIntent().getStringExtra("FILE_PATH");

        binding.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        binding.toolbar.setNavigationOnClickListener(new FinishClickListener(this, 0));
        binding.toolbar.inflateMenu(R.menu.menu_finish);
        binding.toolbar.setOnMenuItemClickListener(new ActionDispatcher(1, this));
        binding.nameView.setText(FileUtils.getFileName(outputPath));

        findViewById(R.id.exit_button).setOnClickListener(new FinishClickListener(this, 1));
        findViewById(R.id.open_with_button).setOnClickListener(new FinishClickListener(this, 2));
        findViewById(R.id.ringtone_button).setOnClickListener(new FinishClickListener(this, 3));
        findViewById(R.id.alarm_button).setOnClickListener(new FinishClickListener(this, 4));
        findViewById(R.id.notification_button).setOnClickListener(new FinishClickListener(this, 5));
        findViewById(R.id.share_button).setOnClickListener(new FinishClickListener(this, 6));
        findViewById(R.id.rename_button).setOnClickListener(new FinishClickListener(this, 7));
        // Toggles the recorded wish rather than asking the player, so a tap before preparation
        // still flips the icon.
        binding.playButton.setOnClickListener(v -> setPlaying(!playing));
        binding.seekBar.setOnSeekBarChangeListener(this);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this, outputPath));
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(0, this));
        // A bad path only gets logged, and the screen stays open with an unprepared player.
        try {
            mediaPlayer.setDataSource(outputPath);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /** Starts or pauses the player and shows the matching button. */
    public final void setPlaying(boolean playing) {
        this.playing = playing;
        binding.playButton.setImageResource(playing ? R.drawable.ic_pause_black_24dp : R.drawable.ic_play_arrow_black_24dp);
        // Removing first keeps repeated toggles from queueing a second update loop; after a pause
        // no loop is left.
        handler.removeCallbacks(this);
        // Null once onDestroy has run.
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (playing) {
                mediaPlayer.start();
                // post runs the first update at once; run then reposts itself.
                handler.post(this);
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            // Not prepared yet: the button shows the wish, and nothing plays.
            AppUtils.logError(e);
        }
    }

    /** Leaves the result screen, to the home screen when toHome is set. */
    public final void exit(boolean toHome) {
        if (toHome) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /** Moves the seek bar and the time text along while playing. */
    @Override
    public final void run() {
        // The loop ends by not reposting once playing is false or the player has been released.
        if (mediaPlayer != null && playing) {
            int position = mediaPlayer.getCurrentPosition();
            // Progress is in the player's milliseconds, so the bar's maximum has to be in
            // milliseconds too.
            binding.seekBar.setProgress(position);
            binding.timeView.setText(MessageFormat.format("{0}/{1}", AppUtils.formatTime(position),
                    AppUtils.formatTime(mediaPlayer.getDuration())));
            // 200 ms gives five updates a second.
            handler.postDelayed(this, 200);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser skips the loop's own setProgress calls, which would otherwise seek the player
        // to where it already is.
        if (fromUser && mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
            binding.timeView.setText(MessageFormat.format("{0}/{1}", AppUtils.formatTime(progress),
                    AppUtils.formatTime(mediaPlayer.getDuration())));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback; the user resumes it with the play button.
        if (playing) {
            setPlaying(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued update so none runs after the player is gone.
        handler.removeCallbacks(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling makes setPlaying, run and onProgressChanged leave the released player alone.
            mediaPlayer = null;
        }
    }
}
