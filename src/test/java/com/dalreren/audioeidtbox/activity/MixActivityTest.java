/*
 * Robolectric tests of the mix pick list, which accepts exactly two audios, of the mix editor's
 * saves in longest and shortest mode, and of its preview dialog. Before each test a provider is
 * registered and two tones are written: a (1 s, 440 Hz) and b (2 s, 880 Hz). Some tests add a
 * third tone, c, as a row that must be refused. The preview tests give ShadowMediaPlayer media
 * info for each file, so the dialog's players can prepare, then drive playback by advancing the
 * main looper.
 */
package com.dalreren.audioeidtbox.activity;

import static com.dalreren.audioeidtbox.activity.MergerActivityTest.await;
import static com.dalreren.audioeidtbox.activity.MergerActivityTest.save;
import static com.dalreren.audioeidtbox.activity.MergerActivityTest.served;
import static com.dalreren.audioeidtbox.activity.MergerActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import audio.dialog.MixPlayerDialog;
import mediastore.FolderMediaStore;
import testutil.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class MixActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FolderMediaStore store;

    @Before
    public void registerStore() {
        // These durations decide the expected results: a longest mix of 2 s, a shortest mix of 1
        // s, and a leading track that depends on the length mode.
        store = Robolectric.setupContentProvider(FolderMediaStore.class, "media");
        MediaFiles.tone(tmp.getRoot(), "a.mp3", 440, 1);
        MediaFiles.tone(tmp.getRoot(), "b.mp3", 880, 2);
    }

    /** The mix list with rows a and b checked, loaded from the served folder with a third file. */
    private MixActivity checkTwo() throws InterruptedException {
        // A third file gives one row that must be refused once two are checked.
        MediaFiles.tone(tmp.getRoot(), "c.mp3", 660, 1);
        store.serve(tmp.getRoot());
        MixActivity activity = Robolectric.buildActivity(MixActivity.class).setup().visible().get();
        await(() -> activity.progressView.getVisibility() == View.GONE);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 3; i++) {
            // Rows are matched by name rather than position, so every row but c is clicked
            // whatever order the list shows.
            if (!((Audio) activity.adapter.displayedAudios.get(i)).name.equals("c")) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        return activity;
    }

    @Test
    public void checksExactlyTwoAudiosAndOpensTheMixEditor() throws Exception {
        MixActivity activity = checkTwo();
        assertTrue(activity.actionButton.isEnabled());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 3; i++) {
            CompoundButton box = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.check_box);
            // Only c is unchecked here; clicking its box while two are chosen must leave it
            // unchecked.
            if (!box.isChecked()) {
                box.performClick();
                assertFalse(box.isChecked());
            }
        }
        assertEquals(activity.getString(R.string.mix_you_select_2), toast());
        // The refusal leaves the selection at two.
        assertEquals(2, activity.selectedAudios.size());

        activity.actionButton.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(MixEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(activity.selectedAudios, edit.getSerializableExtra("AUDIO_LIST"));
    }

    @Test
    public void aDeletedFileIsNotOpened() throws Exception {
        MixActivity activity = checkTwo();
        // The file is deleted after being checked, so the action button must find it gone when
        // pressed.
        Audio gone = activity.selectedAudios.get(1);
        assertTrue(new File(gone.path).delete());
        activity.actionButton.performClick();
        // The error names the missing audio, and no editor opens.
        assertEquals(String.format(activity.getString(R.string.unable_open_file), gone.name),
                toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void savesTheLongestThenTheShortestMix() throws Exception {
        // served with type 2 loads a and b, sorted, for the mix editor.
        Intent intent = new Intent().putExtra("AUDIO_LIST", served(store, tmp.getRoot(), 2));
        MixEditActivity activity = Robolectric.buildActivity(MixEditActivity.class, intent).setup().visible().get();
        activity.findViewById(R.id.save).performClick();
        // The length mode is longest when save is first pressed here, so the mix takes b's 2 s.
        assertEquals(2.0, MediaFiles.duration(save(activity)), 0.1);

        // In shortest mode the mix stops with a, at 1 s.
        activity.findViewById(R.id.shortest_radio_button).performClick();
        activity.findViewById(R.id.save).performClick();
        assertEquals(1.0, MediaFiles.duration(save(activity)), 0.1);
    }

    /** The mix editor's preview of a and b, once the players are prepared. */
    private MixPlayerDialog preview(int lengthButton) throws Exception {
        ArrayList<Audio> audios = served(store, tmp.getRoot(), 2);
        for (Audio audio : audios) {
            // Registers each file's duration with no preparation delay, so the shadow players can
            // prepare these paths.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.path),
                    new ShadowMediaPlayer.MediaInfo(audio.duration, 0));
        }
        MixEditActivity activity = Robolectric.buildActivity(MixEditActivity.class,
                new Intent().putExtra("AUDIO_LIST", audios)).setup().visible().get();
        // The length mode is chosen before opening the preview, because it decides which track
        // leads.
        activity.findViewById(lengthButton).performClick();
        activity.findViewById(R.id.preview_button).performClick();
        // Lets the players' prepare callbacks and playback start run before the dialog is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return (MixPlayerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void previewPreparesAndPlaysBoth() throws Exception {
        MixPlayerDialog dialog = preview(R.id.longest_radio_button);
        // "Longest" is checked, so the longer file b leads.
        assertEquals("b", dialog.firstAudio.name);
        // Both players run, and the dialog records that it is playing.
        assertTrue(dialog.firstPlayer.isPlaying());
        assertTrue(dialog.secondPlayer.isPlaying());
        assertTrue(dialog.playing);
        // Closing dismisses the dialog and clears the leading player.
        dialog.findViewById(R.id.close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(dialog.firstPlayer);
    }

    @Test
    public void playAfterTheLeadingTrackEndedStartsBothOver() throws Exception {
        // In shortest mode the 1 s file a leads.
        MixPlayerDialog dialog = preview(R.id.shortest_radio_button);
        assertEquals("a", dialog.firstAudio.name);
        // 1.5 s passes a's 1 s end, so playback stops even though b's 2 s have not run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(dialog.playing);
        // Play then restarts both tracks, so the second player is back at position 0.
        dialog.playButton.performClick();
        assertTrue(dialog.secondPlayer.isPlaying());
        assertEquals(0, dialog.secondPlayer.getCurrentPosition());
    }
}
