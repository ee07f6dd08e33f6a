/*
 * Drives a SinglePlayerDialog over a generated tone on Robolectric's shadow media player. It
 * covers playback with progress shown on the bar and labels, pause and close, seeking only on a
 * user drag, and the mute and skip range previews. preview builds and shows a prepared dialog.
 * play advances the shadow clock, waits in real time for the dialog's progress thread, then runs
 * the UI work that thread posted.
 */
package audio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.audio.editor.AppUtils;
import testutil.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerDialogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A shown preview of a 3 s tone, prepared: the media info is what a device's player reads. */
    private SinglePlayerDialog preview() {
        File file = MediaFiles.tone(tmp.getRoot(), "tone.mp3", 440, 3);
        // The decoded length is rounded to whole milliseconds; for example, 3.0264 s gives 3026
        // ms. The zero preparation delay lets prepare finish at once.
        int millis = (int) Math.round(MediaFiles.duration(file) * 1000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        Audio audio = new Audio();
        audio.path = file.getPath();
        audio.name = "tone";
        audio.duration = millis;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SinglePlayerDialog dialog = new SinglePlayerDialog(activity, audio);
        dialog.show();
        // Idling runs the work that show queued, so the player is already prepared and playing
        // when the tests inspect it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Plays on for the given time and lets the dialog's progress ticks run. */
    private static void play(SinglePlayerDialog dialog, int millis) throws InterruptedException {
        // Advancing the shadow clock moves the player's position. The real sleep gives the loader
        // thread time for at least one of its 100 ms ticks, and the last idle runs the progress
        // task that tick posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SinglePlayerDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void preparesPlaysShowsProgressPausesAndCloses() throws Exception {
        SinglePlayerDialog dialog = preview();
        assertEquals("tone", text(dialog, R.id.audio_title));
        assertTrue(dialog.mediaPlayer.isPlaying());
        assertTrue(dialog.seekBar.isEnabled());
        int duration = dialog.mediaPlayer.getDuration();
        assertEquals(duration, dialog.seekBar.getMax());

        play(dialog, 1000);
        int position = dialog.mediaPlayer.getCurrentPosition();
        // The check accepts a range rather than exactly 1000, so a position slightly past the
        // idled time still passes.
        assertTrue(position >= 1000 && position < 1100);
        assertEquals(position, dialog.seekBar.getProgress());
        assertEquals(AppUtils.formatTime(position), text(dialog, R.id.current_position));
        assertEquals(AppUtils.formatTime(duration), text(dialog, R.id.duration));

        dialog.findViewById(R.id.play_button).performClick();
        assertFalse(dialog.mediaPlayer.isPlaying());
        assertFalse(dialog.seekBar.isEnabled());
        play(dialog, 1000);
        // The player is paused, so another second on the clock leaves its position unchanged.
        assertEquals(position, dialog.mediaPlayer.getCurrentPosition());

        dialog.findViewById(R.id.close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Closing the dialog both hides it and releases the player, leaving the field null.
        assertNull(dialog.mediaPlayer);
    }

    @Test
    public void aDragOfTheBarSeeksButATickDoesNot() throws Exception {
        SinglePlayerDialog dialog = preview();
        SeekBar.OnSeekBarChangeListener listener = shadowOf(dialog.seekBar).getOnSeekBarChangeListener();
        int position = dialog.mediaPlayer.getCurrentPosition();
        // fromUser false is how a progress tick arrives and must not seek; true is a user drag and
        // must seek.
        listener.onProgressChanged(dialog.seekBar, 500, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position, dialog.mediaPlayer.getCurrentPosition());
        listener.onProgressChanged(dialog.seekBar, 2000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, dialog.mediaPlayer.getCurrentPosition());
        assertEquals(AppUtils.formatTime(2000), text(dialog, R.id.current_position));
    }

    @Test
    public void theMutePreviewSilencesItsRangeAndTheRemovePreviewSkipsIt() throws Exception {
        SinglePlayerDialog dialog = preview();
        // With the range at 500 to 1500 ms, 700 ms of play lands inside it, where the left volume
        // is 0. Another second reaches 1700 ms, past the range, where the right volume is back to
        // 1.
        dialog.rangeStartMs = 500;
        dialog.rangeEndMs = 1500;
        dialog.muteRange = true;
        play(dialog, 700);
        ShadowMediaPlayer player = shadowOf(dialog.mediaPlayer);
        assertEquals(0f, player.getLeftVolume(), 0f);
        play(dialog, 1000);
        assertEquals(1f, player.getRightVolume(), 0f);

        dialog.muteRange = false;
        dialog.skipRange = true;
        // Starting at 400 ms, 300 ms of play reaches 700 ms, inside the range, so the skip must
        // have moved playback to 1500 ms or later.
        dialog.mediaPlayer.seekTo(400);
        play(dialog, 300);
        assertTrue(dialog.mediaPlayer.getCurrentPosition() >= 1500);
    }
}
