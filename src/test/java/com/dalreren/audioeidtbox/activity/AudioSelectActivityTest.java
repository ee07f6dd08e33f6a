/*
 * Tests the picker screen. It lists audio from FolderMediaStore, which serves the temporary folder
 * under the "media" authority, and filters the list by typed name. It previews a row in a
 * SinglePlayerDialog and opens the editor chosen by functionType, passing the tapped Audio as the
 * "AUDIO" extra. It refuses a file that was deleted after the listing. Each test builds the screen
 * through picker, which waits with MergerActivityTest.await until loading has ended.
 */
package com.dalreren.audioeidtbox.activity;

import static com.dalreren.audioeidtbox.activity.MergerActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import audio.dialog.SinglePlayerDialog;

import mediastore.FolderMediaStore;
import testutil.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class AudioSelectActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The picker for a feature code, after it listed the served folder. */
    private AudioSelectActivity picker(int functionType) throws InterruptedException {
        // The provider must be registered before the activity is built, so that the activity's
        // listing sees the folder.
        Robolectric.setupContentProvider(FolderMediaStore.class, "media").serve(tmp.getRoot());
        // The functionType extra decides which editor a tapped row opens.
        Intent intent = new Intent().putExtra("functionType", functionType);
        // visible() attaches the window, so the RecyclerView lays out rows and row() can find
        // their view holders.
        AudioSelectActivity activity = Robolectric.buildActivity(AudioSelectActivity.class, intent).setup().visible().get();
        // The progress view turning GONE is taken as the end of loading; the tests read the list
        // only after that.
        await(() -> activity.progressView.getVisibility() == View.GONE);
        return activity;
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // This returns null for a row that is not laid out, which is why tests idle the main
        // looper before calling it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheStoreAndFiltersByName() throws Exception {
        // Three formats, all expected to be listed.
        MediaFiles.tone(tmp.getRoot(), "Morning.mp3", 440, 0.3);
        MediaFiles.tone(tmp.getRoot(), "evening.wav", 550, 0.3);
        MediaFiles.tone(tmp.getRoot(), "noon.flac", 660, 0.3);
        AudioSelectActivity activity = picker(10002);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(3, activity.adapter.getItemCount());

        EditText search = activity.findViewById(R.id.search_edit);
        // Matching ignores case and can hit inside the name: "NING" matches Morning and evening,
        // and "morn" matches only Morning. The count changes at once, with no idling.
        search.setText("NING");
        assertEquals(2, activity.adapter.getItemCount());
        search.setText("morn");
        assertEquals(1, activity.adapter.getItemCount());
        // Lets the RecyclerView lay out the filtered rows before a title is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The title is shown without the file extension.
        assertEquals("Morning", ((TextView) row(activity, 0).findViewById(R.id.title_view)).getText().toString());
        // Empty text brings back all three rows.
        search.setText("");
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void anEmptyStoreShowsTheEmptyText() throws Exception {
        AudioSelectActivity activity = picker(10002);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void playPreviewsTheRowAndATapOpensTheEditorOfTheFunctionWithIt() throws Exception {
        File file = MediaFiles.tone(tmp.getRoot(), "a.mp3", 440, 0.3);
        // Registers a 300 ms length for the path, so the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(300, 0));
        AudioSelectActivity activity = picker(10002);
        row(activity, 0).findViewById(R.id.play_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SinglePlayerDialog preview = (SinglePlayerDialog) ShadowDialog.getLatestDialog();
        assertEquals(file.getAbsolutePath(), preview.audio.path);
        assertTrue(preview.mediaPlayer.isPlaying());
        preview.dismiss();
        // Previewing must not open any screen.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        // Maps each feature code to the editor a tap must open.
        Map<Integer, Class<?>> editors = Map.of(10002, TrimActivity.class, 10004, ConvertActivity.class,
                10007, CompressActivity.class, 10008, TagActivity.class, 10009, SplitActivity.class,
                10010, ReverseActivity.class, 10011, SpeedActivity.class, 10012, RemoveActivity.class,
                10013, MuteActivity.class, 10014, VolumeActivity.class);
        for (Map.Entry<Integer, Class<?>> editor : editors.entrySet()) {
            // Changing functionType on the live screen changes where a tap goes, without
            // rebuilding the screen.
            activity.functionType = editor.getKey();
            row(activity, 0).performClick();
            Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(editor.getValue().getName(), started.getComponent().getClassName());
            // The Audio travels as a Serializable extra under "AUDIO" and keeps the file's path.
            assertEquals(file.getAbsolutePath(), ((Audio) started.getSerializableExtra("AUDIO")).path);
        }
    }

    @Test
    public void aMissingFileShowsFileNotFoundAndOpensNothing() throws Exception {
        File file = MediaFiles.tone(tmp.getRoot(), "a.mp3", 440, 0.3);
        AudioSelectActivity activity = picker(10002);
        // Deleted after listing, so the row is still shown but its file is gone.
        assertTrue(file.delete());
        row(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on the row must start nothing.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        // ToastUtils shows the text in a view of its own.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.file_not_found), toast.getText().toString());
    }
}
