/*
 * Checks that ResultCallback, built with a row position and an AudioAdapter, deletes that row's
 * file and removes the row from the adapter once performDeferredAction runs.
 */
package callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalreren.audioeidtbox.models.Audio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.audio.editor.AudioAdapter;
import testutil.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void confirmingADeleteRemovesTheFileAndItsRow() {
        List<Audio> rows = new ArrayList<>();
        for (String name : new String[]{"a.wav", "b.wav"}) {
            Audio audio = new Audio();
            audio.path = MediaFiles.tone(tmp.getRoot(), name, 440, 0.2).getPath();
            rows.add(audio);
        }
        // The adapter gets its own copy of rows, so the test's list keeps both entries to compare
        // against.
        AudioAdapter adapter = new AudioAdapter(null, RuntimeEnvironment.getApplication(), new ArrayList<>(rows));
        // Position 1 is the second row, b.wav.
        new ResultCallback(1, adapter).performDeferredAction();
        assertFalse(new File(rows.get(1).path).exists());
        // Only the a.wav row is left.
        assertEquals(List.of(rows.get(0)), adapter.items);
    }
}
