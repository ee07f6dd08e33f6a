/*
 * Plays two audio tracks at once in a bottom-sheet dialog, each at its own volume, as a preview of
 * a mix. The constructor takes the first two list entries, and onStart may swap them by duration.
 * onStart then resets both MediaPlayers and prepares them asynchronously, and the listener classes
 * use action numbers to tell the two players apart. The first player's prepared callback starts
 * playback and enables the controls. The button and completion listeners keep both players in step
 * through the public fields, and onStop releases both players. The players are created in
 * onCreate, so onStart depends on it having run first.
 */
package audio.dialog;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MixEditActivity;
import com.dalreren.audioeidtbox.models.Audio;

import java.io.IOException;
import java.util.ArrayList;

import app.audio.editor.PlayerProgressTask;
import app.audio.editor.PlayerSeekListener;

public final class MixPlayerDialog extends Dialog {
    public final PlayerProgressTask progressTask;
    /**
     * The list must hold at least two Audio entries, because the constructor reads indices 0 and
     * 1.
     */
    public final ArrayList audios;
    /**
     * When true, the first player gets the longer track; when false, the shorter one. Because the
     * first player's end stops the whole mix, this choice decides the preview length.
     */
    public final boolean sortAscending;
    public Audio firstAudio;
    public Audio secondAudio;
    public TextView currentPositionView;
    public TextView durationView;
    public MediaPlayer firstPlayer;
    public ImageView playButton;
    public boolean playing = false;
    /**
     * True once the second player has reached its end, so play/pause does not restart it. It is
     * cleared when the first track ends or when the second player is prepared.
     */
    public boolean secondaryCompleted;
    public MediaPlayer secondPlayer;
    public SeekBar seekBar;
    /**
     * Each volume is passed to setVolume for both channels once its player is prepared. The
     * volumes are swapped together with the tracks.
     */
    public float firstVolume;
    public float secondVolume;

    public MixPlayerDialog(MixEditActivity activity, ArrayList audios, boolean sortAscending, float firstVolume, float secondVolume) {
        super(activity, R.style.CommonDialogStyle);
        this.progressTask = new PlayerProgressTask(6, this);
        this.audios = audios;
        this.sortAscending = sortAscending;
        this.firstVolume = firstVolume;
        this.secondVolume = secondVolume;
        // These follow list order until onStart possibly swaps them.
        this.firstAudio = (Audio) audios.get(0);
        this.secondAudio = (Audio) audios.get(1);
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
        this.firstPlayer = new MediaPlayer();
        this.secondPlayer = new MediaPlayer();
        this.currentPositionView = findViewById(R.id.current_position);
        this.durationView = findViewById(R.id.duration);
        this.playButton = findViewById(R.id.play_button);
        SeekBar bar = findViewById(R.id.play_seek_bar);
        this.seekBar = bar;
        // The seek bar stays disabled until the first player's prepared listener starts playback.
        bar.setEnabled(false);
        findViewById(R.id.close_button).setOnClickListener(new MixPlayerButtonListener(this, 0));
        ((TextView) findViewById(R.id.audio_title)).setText(((Audio) this.audios.get(0)).name);
        this.playButton.setOnClickListener(new MixPlayerButtonListener(this, 1));
        // Starting a player that is still preparing is an error, so play waits for the first one.
        this.playButton.setEnabled(false);
        this.seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(6, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Example: ascending with durations 5 and 9 swaps the tracks, so the first player gets the
        // 9. Equal durations never swap.
        // Swap the tracks (and their volumes) so the first player gets the one chosen by the sort order.
        if (sortAscending ? ((Audio) audios.get(0)).duration < ((Audio) audios.get(1)).duration : ((Audio) audios.get(0)).duration > ((Audio) audios.get(1)).duration) {
            float previous = this.firstVolume;
            this.firstVolume = this.secondVolume;
            this.secondVolume = previous;
            this.firstAudio = (Audio) audios.get(1);
            this.secondAudio = (Audio) audios.get(0);
        }
        try {
            // reset puts the player in the idle state that setDataSource requires.
            this.firstPlayer.reset();
            this.firstPlayer.setDataSource(this.firstAudio.path);
            this.firstPlayer.prepareAsync();
            this.firstPlayer.setLooping(false);
            this.firstPlayer.setOnCompletionListener(new MixPlayerCompletionListener(this, 0));
            this.firstPlayer.setOnErrorListener(new PlayerErrorListener(this, 0));
            this.firstPlayer.setOnPreparedListener(new MixPlayerPreparedListener(this, 0));
            this.secondPlayer.reset();
            this.secondPlayer.setDataSource(this.secondAudio.path);
            this.secondPlayer.prepareAsync();
            this.secondPlayer.setLooping(false);
            this.secondPlayer.setOnErrorListener(new PlayerErrorListener(this, 1));
            this.secondPlayer.setOnCompletionListener(new MixPlayerCompletionListener(this, 1));
            this.secondPlayer.setOnPreparedListener(new MixPlayerPreparedListener(this, 1));
        } catch (IOException e) {
            // An IOException on the first source skips the whole setup of the second player, so the
            // dialog names both files and closes.
            e.printStackTrace();
            ToastUtils.showShort(String.format(getContext().getString(R.string.unable_open_file),
                    this.firstAudio.name + ", " + this.secondAudio.name));
            // The dismiss is posted rather than called directly, so it runs after onStart has
            // returned.
            this.playButton.post(this::dismiss);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // After release both players are null, so a repeated onStop does nothing.
        if (firstPlayer != null) {
            this.playing = false;
            firstPlayer.stop();
            this.secondPlayer.stop();
            this.firstPlayer.release();
            this.secondPlayer.release();
            this.firstPlayer = null;
            this.secondPlayer = null;
        }
    }
}
