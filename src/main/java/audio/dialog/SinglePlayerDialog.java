/*
 * Plays one audio file in a bottom-sheet dialog that shows its cover, name, size, duration and
 * extension. onCreate builds the views and creates the MediaPlayer. onStart resets the player,
 * prepares the file asynchronously and attaches the completion, error and prepared listeners.
 * onStop stops and releases the player. The listener classes and the progress task work through
 * the dialog's public fields, such as playing, seekBar and playButton, so state is shared through
 * those fields.
 */
package audio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.audio.editor.AppUtils;
import app.audio.editor.MediaPreparedHandler;
import app.audio.editor.PlaybackCompletionListener;
import app.audio.editor.PlayerProgressTask;
import app.audio.editor.PlayerSeekListener;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.glide.AudioCover;
import com.dalreren.audioeidtbox.models.Audio;

import java.io.IOException;

public final class SinglePlayerDialog extends Dialog {
    public final PlayerProgressTask progressTask;
    public final Audio audio;
    public TextView currentPositionView;
    public TextView durationView;
    public MediaPlayer mediaPlayer;
    public ImageView playButton;
    public boolean playing = false;
    public boolean muteRange = false;
    public boolean skipRange = false;
    public boolean errored = false;
    public float rangeStartMs;
    public float rangeEndMs;
    public SeekBar seekBar;

    public SinglePlayerDialog(Context context, Audio audio) {
        super(context, R.style.CommonDialogStyle);
        this.progressTask = new PlayerProgressTask(5, this);
        this.audio = audio;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_player);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        this.mediaPlayer = new MediaPlayer();
        // The size is read from the file at its path, while the duration comes from the stored
        // value rather than the file.
        String sizeText = FileUtils.getSize(audio.path);
        String durationText = AppUtils.formatTime(audio.duration);
        TextView infoView = findViewById(R.id.audio_artist);
        // Renders as size, duration and extension, three spaces apart and upper-cased.
        infoView.setText(String.format("%s   %s   %s", sizeText, durationText, audio.extension).toUpperCase());
        ImageView coverView = findViewById(R.id.image);
        // Glide loads the cover asynchronously, and the music placeholder shows until the cover is
        // loaded.
        Glide.with(getContext()).load(new AudioCover(audio.path)).placeholder(R.drawable.ic_logo_music_48dp).into(coverView);
        TextView titleView = findViewById(R.id.audio_title);
        this.currentPositionView = findViewById(R.id.current_position);
        this.durationView = findViewById(R.id.duration);
        this.playButton = findViewById(R.id.play_button);
        this.seekBar = findViewById(R.id.play_seek_bar);
        findViewById(R.id.close_button).setOnClickListener(new PlayerButtonListener(this, 0));
        // The seek bar stays disabled until playback starts. Unlike the mix dialog, the play
        // button is left enabled while the player prepares.
        this.seekBar.setEnabled(false);
        titleView.setText(audio.name);
        this.playButton.setOnClickListener(new PlayerButtonListener(this, 1));
        this.seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(5, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // reset puts the player in the idle state that setDataSource requires.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(this.audio.path);
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setLooping(false);
            this.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(2, this));
            this.mediaPlayer.setOnErrorListener(new PlayerErrorListener(this, 2));
            this.mediaPlayer.setOnPreparedListener(new MediaPreparedHandler(1, this));
        } catch (IOException e) {
            // After a failed data source the player is never prepared, so the dialog says so and
            // closes.
            e.printStackTrace();
            ToastUtils.showShort(String.format(getContext().getString(R.string.unable_open_file), this.audio.name));
            // The dismiss is posted rather than called directly, so it runs after onStart has
            // returned.
            this.playButton.post(this::dismiss);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // After release the player is null, so a repeated onStop does nothing.
        if (mediaPlayer != null) {
            this.playing = false;
            mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }
}
