/*
 * Robolectric tests of the merge pick list and the merge editor, using generated tones served
 * through a FolderMediaStore that is registered before each test. The pick list accepts two to ten
 * audios before it opens the editor. The editor reorders rows by dragging the handle, saves
 * through the name dialog and a processing step, and closes once its last row is removed. Its
 * static helpers (served, await, toast, save) are shared with the mix tests: served loads a sorted
 * list from a folder, await polls the main looper while background loaders and ffmpeg run, and
 * save drives the name dialog through to the result screen.
 */
package com.dalreren.audioeidtbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import audio.dialog.ProcessingDialog;
import media.MediaLoader;
import mediastore.FolderMediaStore;
import testutil.MediaFiles;

/**
 * The tall screen lets all eleven rows of the first test be laid out, so a holder can be found at
 * every position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MergerActivityTest {
    /**
     * A fresh folder for each test holds the generated tones and scratch files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FolderMediaStore store;

    @Before
    public void registerStore() {
        // Registers the provider under the authority media; serve then chooses which folder's
        // files its queries return.
        store = Robolectric.setupContentProvider(FolderMediaStore.class, "media");
    }

    /** The audios of the served folder as the merge list loads them, by name. */
    static ArrayList<Audio> served(FolderMediaStore store, File folder, int type) {
        // The folder must be served before loading, because the loader reads whatever the store
        // serves at that moment; callers pass 1 for the merge editor and 2 for the mix editor.
        store.serve(folder);
        ArrayList<Audio> audios = new ArrayList<>(new MediaLoader(type).loadItems());
        // Sorting by name fixes the row order, so a file named a comes before b at positions 0 and
        // 1.
        audios.sort(Comparator.comparing(audio -> audio.name));
        return audios;
    }

    /** Idles the main looper until check holds, for at most a minute (loaders and ffmpeg run off it). */
    static void await(java.util.function.BooleanSupplier check) throws InterruptedException {
        // Each pass checks the condition first, then fails once 60 s have passed, idles the main
        // looper and sleeps 50 ms so background threads can move on; with a condition that holds
        // at once, it returns without idling.
        for (long end = System.currentTimeMillis() + 60_000; !check.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text of the latest toast; ToastUtils puts it into the toast's own view. */
    static String toast() {
        // Idles first, so a toast posted to the main looper has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Names the output in the save dialog and returns the path the result screen was opened with. */
    static File save(Activity activity) throws InterruptedException {
        // Presses OK on the save dialog as it is, so the output keeps its default name.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // The processing dialog showing proves that the save actually started.
        assertTrue("processing shows", ShadowDialog.getLatestDialog() instanceof ProcessingDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // A one-element array lets the lambda keep the intent it took off the queue.
        Intent[] finish = new Intent[1];
        await(() -> (finish[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(FinishActivity.class.getName(), finish[0].getComponent().getClassName());
        // The result screen gets the output path as a string extra.
        return new File(finish[0].getStringExtra("FILE_PATH"));
    }

    @Test
    public void checksTwoToTenAudiosAndOpensTheEditorWithThem() throws Exception {
        // Eleven tones, one past the limit of ten, named tonea to tonek at 300 Hz up to 800 Hz in
        // 50 Hz steps, each 0.2 s long.
        for (int i = 0; i < 11; i++) {
            MediaFiles.tone(tmp.getRoot(), "tone" + (char) ('a' + i) + ".mp3", 300 + 50 * i, 0.2);
        }
        store.serve(tmp.getRoot());
        MergerActivity activity = Robolectric.buildActivity(MergerActivity.class).setup().visible().get();
        // The list is filled only after the loader hides the progress view.
        await(() -> activity.progressView.getVisibility() == View.GONE);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(11, list.getAdapter().getItemCount());
        // The action button turns on at the second check (i = 1), since at least two audios are
        // needed; the eleventh click, at i = 10, is refused but leaves the button on.
        for (int i = 0; i < 11; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(i >= 1, activity.actionButton.isEnabled());
        }
        CompoundButton eleventh = list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.check_box);
        // The refused eleventh row stays unchecked, the limit toast is shown, and the counter
        // stays at 10.
        assertFalse(eleventh.isChecked());
        assertEquals(activity.getString(R.string.merge_you_select_10), toast());
        assertEquals("10 " + activity.getString(R.string.audio_selected),
                ((TextView) activity.findViewById(R.id.selected_count_text)).getText().toString());

        // The editor receives exactly the checked audios, in a list equal to the activity's
        // selection.
        activity.actionButton.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(MergerEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(activity.selectedAudios, edit.getSerializableExtra("AUDIO_LIST"));
    }

    @Test
    public void draggingTheSecondRowUpMergesItFirst() throws Exception {
        // a is 1 s at 440 Hz and b is 2 s at 880 Hz, so the merge lasts 3 s in either order.
        MediaFiles.tone(tmp.getRoot(), "a.mp3", 440, 1);
        MediaFiles.tone(tmp.getRoot(), "b.mp3", 880, 2);
        // Sorted loading puts a in row 0 and b in row 1, the row dragged here.
        Intent intent = new Intent().putExtra("AUDIO_LIST", served(store, tmp.getRoot(), 1));
        MergerEditActivity activity = Robolectric.buildActivity(MergerEditActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        View handle = second.findViewById(R.id.drag_view);
        // The touch lands on the middle of the handle, at the vertical middle of the second row.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Each step holds an action and an upward offset: press, move 5 px, move 1.2 row heights
        // up, which carries the row past the first row, then release there.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 5},
                {MotionEvent.ACTION_MOVE, second.getHeight() * 1.2f}, {MotionEvent.ACTION_UP, second.getHeight() * 1.2f}}) {
            // Every event shares one down time, so the list sees a single gesture.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), (int) step[0], x, y - step[1], 0));
        }
        // Idled only after the finger is up: while a row is held above the list, the helper's
        // auto-scroll reposts itself every frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the drag, b leads the list.
        assertEquals("b", activity.audioList.get(0).name);

        activity.findViewById(R.id.save).performClick();
        File output = save(activity);
        // 1 s plus 2 s gives 3 s, within 0.15 s.
        assertEquals(3.0, MediaFiles.duration(output), 0.15);
        // The first 0.4 s hold the moved file's 880 Hz tone: count its rising crossings.
        File raw = new File(tmp.getRoot(), "start.raw");
        // Decodes the first 0.4 s as mono 8 kHz signed 16-bit little-endian samples, which gives
        // about 3200 samples.
        MediaFiles.ffmpeg("-i", output.getPath(), "-t", "0.4", "-ac", "1", "-ar", "8000", "-f", "s16le", raw.getPath());
        ByteBuffer samples = ByteBuffer.wrap(Files.readAllBytes(raw.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int rising = 0;
        boolean low = false;
        // Counts rising crossings with hysteresis: a sample below -1000 marks the wave as low, and
        // the next sample above 1000 counts one crossing and clears the mark, so noise near zero
        // is not counted.
        while (samples.remaining() >= 2) {
            short sample = samples.getShort();
            if (low && sample > 1000) {
                rising++;
            }
            low = sample > 1000 ? false : low || sample < -1000;
        }
        // 880 Hz over 0.4 s gives about 352 crossings, while 440 Hz would give about 176, so a
        // count between 300 and 360 shows that b comes first.
        assertTrue("rising crossings " + rising, rising > 300 && rising < 360);
    }

    @Test
    public void removingTheLastRowClosesTheScreen() {
        // The path does not exist; removing the row does not need the file.
        Audio only = new Audio();
        only.name = "only";
        only.path = "/missing/only.mp3";
        ArrayList<Audio> one = new ArrayList<>();
        one.add(only);
        MergerEditActivity activity = Robolectric.buildActivity(MergerEditActivity.class,
                new Intent().putExtra("AUDIO_LIST", one)).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Deleting the only row empties the list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_view).performClick();
        // With nothing left to merge, the editor finishes itself.
        assertTrue(activity.isFinishing());
        assertTrue(activity.audioList.isEmpty());
    }
}
