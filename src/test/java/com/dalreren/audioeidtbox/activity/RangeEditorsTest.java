/*
 * Robolectric tests of three range editors on a 3 s 440 Hz WAV tone: mute, remove and split. Each
 * test opens an editor with the picked Audio, sets its seek bars in milliseconds and saves through
 * the name dialog, then checks the output with ffmpeg durations or its silence detection. The
 * empty-range cases show that remove refuses at the save tap, while mute first asks for a name and
 * only then shows the notice. Split writes two files and refuses two names that differ only in
 * letter case.
 */
package com.dalreren.audioeidtbox.activity;

import static com.dalreren.audioeidtbox.activity.EditorScreens.open;
import static com.dalreren.audioeidtbox.activity.EditorScreens.picked;
import static com.dalreren.audioeidtbox.activity.EditorScreens.save;
import static com.dalreren.audioeidtbox.activity.EditorScreens.tapSave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;
import com.dalreren.audioeidtbox.views.CustomTextInputLayout;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ffmpeg.TaskRun;
import testutil.MediaFiles;

/** Mute a range, remove a range and split, on a 3 s tone. */
@RunWith(RobolectricTestRunner.class)
public class RangeEditorsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Audio audio;

    @Before
    public void pickTone() {
        // Each test starts from a fresh tone file, wrapped by picked as the Audio the editors
        // take.
        audio = picked(MediaFiles.tone(tmp.getRoot(), "tone.wav", 440, 3));
    }

    @Test
    public void muteSilencesTheRangeAndRemoveCutsIt() throws Exception {
        MuteActivity mute = open(MuteActivity.class, "AUDIO", audio);
        // Progress is in milliseconds, so the range runs from 1 s to 2 s.
        mute.startSeekBar.setProgress(1000);
        mute.endSeekBar.setProgress(2000);
        File muted = save(mute, "muted");
        // Mute keeps the full 3 s length.
        assertEquals(3.0, MediaFiles.duration(muted), 0.05);
        // silencedetect reports silences of at least 0.5 s as silence_start and silence_end lines;
        // the null output throws the audio away and only the log is used.
        String silence = MediaFiles.run("ffmpeg", "-i", muted.getPath(), "-af", "silencedetect=d=0.5", "-f", "null", "-");
        assertEquals(1.0, number(silence, "silence_start: "), 0.05);
        assertEquals(2.0, number(silence, "silence_end: "), 0.05);

        RemoveActivity remove = open(RemoveActivity.class, "AUDIO", audio);
        remove.startSeekBar.setProgress(1000);
        remove.endSeekBar.setProgress(2000);
        // Remove cuts the 1 s range, which leaves 2 s.
        assertEquals(2.0, MediaFiles.duration(save(remove, "removed")), 0.05);
    }

    @Test
    public void anEmptyRangeOnlyShowsTheNotice() {
        // With start equal to end, remove shows the notice as soon as save is tapped, with no name
        // dialog.
        RemoveActivity remove = open(RemoveActivity.class, "AUDIO", audio);
        remove.startSeekBar.setProgress(1000);
        remove.endSeekBar.setProgress(1000);
        assertEquals("The start time equals the end time", shadowOf(tapSave(remove)).getMessage().toString());

        // Mute asks for the name first and checks the range when it gets it.
        MuteActivity mute = open(MuteActivity.class, "AUDIO", audio);
        mute.startSeekBar.setProgress(1000);
        mute.endSeekBar.setProgress(1000);
        // Mute shows its name dialog, and the notice appears only after OK and idling.
        tapSave(mute).findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The start time equals the end time", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Neither editor started a result screen.
        assertNull(shadowOf(mute).getNextStartedActivity());
        assertNull(shadowOf(remove).getNextStartedActivity());
    }

    @Test
    public void splitWritesBothPartsAndRefusesEqualNames() throws Exception {
        SplitActivity split = open(SplitActivity.class, "AUDIO", audio);
        // Splits at 1 s.
        split.binding.seekBar.setProgress(1000);
        AlertDialog names = tapSave(split);
        CustomTextInputLayout first = names.findViewById(R.id.text_input_1);
        CustomTextInputLayout second = names.findViewById(R.id.text_input_2);
        // The second name is the first one in capitals, so the two differ only in case, and that
        // must still be refused.
        second.getEditText().setText(first.getEditText().getText().toString().toUpperCase());
        names.findViewById(R.id.btn_ok).performClick();
        assertEquals("The two file names must differ", second.errorView.getText().toString());
        // The name dialog stays open with the error shown, so the names can be corrected.
        assertTrue(names.isShowing());

        second.getEditText().setText("tail");
        names.findViewById(R.id.btn_ok).performClick();
        // Waits until the processing dialog is dismissed, when both parts have been written.
        TaskRun.awaitDismiss(ShadowDialog.getLatestDialog());
        // The result screen gets the first part, which runs 0 to 1 s.
        File head = new File(shadowOf(split).getNextStartedActivity().getStringExtra("FILE_PATH"));
        assertEquals(1.0, MediaFiles.duration(head), 0.05);
        // The second part is found in the same folder by its name prefix; exactly one such file, 2
        // s long.
        File[] tail = head.getParentFile().listFiles((dir, name) -> name.startsWith("tail_2_"));
        assertEquals(1, tail.length);
        assertEquals(2.0, MediaFiles.duration(tail[0]), 0.05);
    }

    /**
     * Returns the first number after the label; for example "silence_start: 1.002" gives 1.002,
     * and the test fails, naming the label, when it is absent.
     */
    private static double number(String text, String label) {
        Matcher matcher = Pattern.compile(Pattern.quote(label) + "([0-9.]+)").matcher(text);
        assertTrue(label, matcher.find());
        return Double.parseDouble(matcher.group(1));
    }
}
