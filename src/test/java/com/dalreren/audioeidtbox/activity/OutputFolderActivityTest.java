/*
 * Robolectric tests of the output folder screen's trim page, which lists files from the output
 * folder of type 10002. Files are written with output, which registers a duration for the metadata
 * retriever. trimPage polls until the page has loaded and laid out the expected number of rows.
 * menu opens a row's popup and fires one of its items. The tests cover opening the trim editor
 * from a row, sharing and deleting a multi-row selection (including the system's delete
 * confirmation, answered as the user), and the info dialog for a readable WAV and for an
 * unreadable file.
 */
package com.dalreren.audioeidtbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;

import app.audio.editor.AppUtils;
import app.audio.editor.AudioListFragment;
import mediastore.FolderMediaStore;
import testutil.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class OutputFolderActivityTest {
    /**
     * Output folder of type 10002; the tests write into it and check that only its files show on
     * the trim page.
     */
    private final File trimFolder = new File(AppUtils.getOutputFolder(10002));

    /** A file in a feature's output folder, with the duration the list reads registered. */
    private File output(File folder, String name) {
        // A 2 s 440 Hz tone; its duration is registered as 2000 ms because the shadow retriever
        // only returns metadata it was given.
        File file = MediaFiles.tone(folder, name, 440, 2);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        return file;
    }

    /** Idles the main looper until the trim page shows count rows. */
    private RecyclerView trimPage(OutputFolderActivity activity, int count) throws InterruptedException {
        // Each pass idles, then checks, then fails once 30 s have passed and sleeps 50 ms before
        // trying again.
        for (long end = System.currentTimeMillis() + 30_000; ; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            // The page can be null, or its list not yet filled, before the fragment has loaded.
            AudioListFragment page = activity.currentPage();
            RecyclerView list = page == null ? null : page.getView().findViewById(R.id.recycler_view);
            // The adapter count and the child count must both match, so the rows exist as views
            // for getChildAt.
            if (list != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count) {
                return list;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private void menu(RecyclerView list, int row, int item) {
        // Opens the row's popup, then calls its item listener directly with the chosen item and
        // idles so that posted work runs.
        list.getChildAt(row).findViewById(R.id.more_view).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheFolderAndCutsAFile() throws Exception {
        File song = output(trimFolder, "song.wav");
        // The merged file lives in the folder of type 10003, so the trim page must still show one
        // row.
        output(new File(AppUtils.getOutputFolder(10003)), "merged.wav");
        OutputFolderActivity activity = Robolectric.buildActivity(OutputFolderActivity.class).setup().visible().get();
        RecyclerView list = trimPage(activity, 1);
        assertEquals("song", ((TextView) list.getChildAt(0).findViewById(R.id.title_view)).getText().toString());

        menu(list, 0, R.id.popup_song_cut);
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrimActivity.class.getName(), trim.getComponent().getClassName());
        // The trim editor receives the listed file as an Audio with the same path.
        assertEquals(song.getPath(), ((Audio) trim.getSerializableExtra("AUDIO")).path);
    }

    @Test
    public void sharesAndDeletesTheSelectedFiles() throws Exception {
        output(trimFolder, "a.wav");
        output(trimFolder, "b.wav");
        // Only this test registers the provider, serving the trim folder, for its share and delete
        // steps.
        Robolectric.setupContentProvider(FolderMediaStore.class, "media").serve(trimFolder);
        OutputFolderActivity activity = Robolectric.buildActivity(OutputFolderActivity.class).setup().visible().get();
        RecyclerView list = trimPage(activity, 2);
        // A long press starts selection mode on row 0, then a plain click adds row 1.
        list.getChildAt(0).performLongClick();
        list.getChildAt(1).performClick();
        assertTrue(activity.selectionMode);
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        // The started intent wraps the share intent in EXTRA_INTENT; it carries one stream per
        // selected file, two in all.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // Back leaves selection mode before the delete step.
        activity.onBackPressed();
        assertFalse(activity.selectionMode);
        // The path is read before the delete, because the row then disappears from the list.
        File first = new File(activity.currentPage().audioList.get(0).path);
        list.getChildAt(0).performLongClick();
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // From API 30 the system asks the user; the test answers as the user confirming.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // Answers that request with its own request code and RESULT_OK.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, new Intent());
        // Waits until the page has reloaded with one row.
        trimPage(activity, 1);
        assertFalse(first.exists());
        assertFalse(activity.selectionMode);
        assertEquals(1, trimFolder.list().length);
    }

    @Test
    public void infoShowsTheWavHeaderOrDashes() throws Exception {
        output(trimFolder, "song.wav");
        // 4096 zero bytes are not readable audio, but a 1000 ms duration is registered so the file
        // still lists.
        File broken = new File(trimFolder, "broken.mp3");
        Files.write(broken.toPath(), new byte[4096]);
        ShadowMediaMetadataRetriever.addMetadata(broken.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        OutputFolderActivity activity = Robolectric.buildActivity(OutputFolderActivity.class).setup().visible().get();
        RecyclerView list = trimPage(activity, 2);
        // The row order is not fixed, so the WAV row is found by its path; the other row is then 1
        // - wavRow.
        int wavRow = activity.currentPage().audioList.get(0).path.endsWith(".wav") ? 0 : 1;

        menu(list, wavRow, R.id.popup_song_info);
        // The dialog's root view holds every info field.
        View details = ShadowDialog.getLatestDialog().findViewById(R.id.file_format).getRootView();
        // For the WAV file, the format, the 00:02 length and the 44100 Hz rate are shown.
        assertTrue(text(details, R.id.file_format).endsWith(": Wav"));
        assertTrue(text(details, R.id.track_length).endsWith("00:02"));
        assertTrue(text(details, R.id.sampling_rate).endsWith("44100 Hz"));
        ShadowDialog.getLatestDialog().dismiss();

        menu(list, 1 - wavRow, R.id.popup_song_info);
        details = ShadowDialog.getLatestDialog().findViewById(R.id.file_format).getRootView();
        assertTrue(text(details, R.id.file_name).endsWith("broken.mp3"));
        // For the unreadable file, format, bitrate and sampling rate each fall back to a dash.
        for (int field : new int[]{R.id.file_format, R.id.bitrate, R.id.sampling_rate}) {
            assertTrue(text(details, field).endsWith(": -"));
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
