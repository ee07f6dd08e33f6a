/*
 * Checks that the audio.task jobs write the expected file when given the FFmpeg argument list
 * their editors build, and that they report through ExportResultCallback. Each test makes its
 * input tones with MediaFiles in a temporary folder. It creates a TaskRun that supplies the
 * activity and dialog the callback reports to, then starts the job. It calls run.await() before
 * reading the output, because the output is only checked after the run ends. TaskRun.finishedPath
 * returns the path the callback finished with, and null when it finished with none.
 */
package audio.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalreren.audioeidtbox.models.Audio;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.audio.editor.ExportResultCallback;
import ffmpeg.TaskRun;
import testutil.MediaFiles;

/** The audio.task jobs with the commands their editors build, run through the FFmpeg stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AudioTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Only builds a path in the per-test folder and creates no file, so each job's output starts
     * absent.
     */
    private File out(String name) {
        return new File(tmp.getRoot(), name);
    }

    @Test
    public void compressSetsChannelsAndSampleRateAndReportsProgress() throws Exception {
        File in = MediaFiles.tone(tmp.getRoot(), "in.wav", 440, 2);
        File out = out("out.wav");
        TaskRun run = new TaskRun();
        ConvertTask task = new ConvertTask(2, 128000, 22050, in.getPath(), out.getPath());
        // Matches the two-second tone in milliseconds, because the job is built here directly
        // rather than by an editor.
        task.duration = 2000;
        task.listener = new ExportResultCallback(run.activity, run.dialog, out.getPath(), 12);
        // In ffmpeg's options, -ac sets the channels, -ab the bitrate and -ar the sample rate. -vn
        // drops any video stream and -map_metadata -1 drops the input's metadata.
        task.execute(new String[]{"-i", task.inputPath, "-ac", String.valueOf(task.channels), "-ab",
                String.valueOf(task.bitrate), "-ar", String.valueOf(task.sampleRate), "-vn",
                "-map_metadata", "-1", task.outputPath});
        run.await();
        // The probe prints one value per line in its own field order, so the sample rate 22050
        // comes before the 2 channels.
        assertEquals("22050\n2", MediaFiles.probe(out, "stream=sample_rate,channels"));
        assertEquals(out.getPath(), run.finishedPath());
        // The dialog's message must reach 100%, so progress was reported up to the end.
        assertTrue(run.dialog.messageView.getText().toString().contains("100%"));
    }

    @Test
    public void mergeJoinsInListOrderAndRemoveCutsTheRange() throws Exception {
        Audio first = new Audio();
        first.path = MediaFiles.tone(tmp.getRoot(), "a.wav", 440, 1).getPath();
        Audio second = new Audio();
        second.path = MediaFiles.tone(tmp.getRoot(), "b.mp3", 880, 2).getPath();
        File merged = out("merged.mp3");
        TaskRun run = new TaskRun();
        // List order decides join order: the 1 s wav first, then the 2 s mp3, two different
        // formats.
        MergeTask merge = new MergeTask(merged.getPath(), new ArrayList<>(Arrays.asList(first, second)));
        // The sum of both lengths in milliseconds: 1000 + 2000.
        merge.duration = 3000;
        merge.listener = new ExportResultCallback(run.activity, run.dialog, merged.getPath(), 14);
        // MergeTask gets no argument list here; it is started with start() and builds its command
        // itself.
        merge.start();
        run.await();
        // 1 s + 2 s gives 3 s, within 0.1 s.
        assertEquals(3.0, MediaFiles.duration(merged), 0.1);

        File removed = out("removed.mp3");
        run = new TaskRun();
        // Cuts 1.0 s to 2.0 s out of the 3-second merge.
        RemoveSegmentTask remove = new RemoveSegmentTask(1.0f, 2.0f, 3000, merged.getPath(), removed.getPath());
        remove.listener = new ExportResultCallback(run.activity, run.dialog, removed.getPath(), 17);
        // The filter trims the input into part a from 0 to cutStart and part b from cutEnd to
        // audioLength. asetpts makes each part start at time zero, and concat joins them as one
        // audio-only stream. Traced here, it keeps 0–1 s plus 2–3 s.
        remove.execute(new String[]{"-i", remove.inputPath, "-filter_complex",
                String.format("[0:a]atrim=0:%s,asetpts=PTS-STARTPTS[a];[0:a]atrim=%s:%s,asetpts=PTS-STARTPTS[b];[a][b]concat=n=2:v=0:a=1",
                        remove.cutStart, remove.cutEnd, remove.audioLength),
                "-vn", "-map_metadata", "-1", remove.outputPath});
        run.await();
        // 1 s + 1 s remain.
        assertEquals(2.0, MediaFiles.duration(removed), 0.1);
    }

    @Test
    public void tagsAreWrittenIntoTheCopy() throws Exception {
        File in = MediaFiles.tone(tmp.getRoot(), "in.mp3", 440, 1);
        File out = out("tagged.mp3");
        TaskRun run = new TaskRun();
        // Only title, artist and track reach the command below; the other constructor values are
        // not used by it.
        TagTask task = new TagTask("Song", "Singer", "Record", "", "", "", "7", null, in.getPath(), out.getPath(), false);
        task.listener = new ExportResultCallback(run.activity, run.dialog, out.getPath(), 20);
        // -c copy copies the streams unchanged, so only the added -metadata pairs differ from the
        // input.
        task.execute(new String[]{"-i", task.inputPath, "-c", "copy", "-metadata", "title=" + task.title,
                "-metadata", "artist=" + task.artist, "-metadata", "track=" + task.track, task.outputPath});
        run.await();
        // jaudiotagger reads the tags back independently of ffmpeg.
        Tag tag = AudioFileIO.read(out).getTag();
        assertEquals("Song", tag.getFirst(FieldKey.TITLE));
        assertEquals("Singer", tag.getFirst(FieldKey.ARTIST));
        assertEquals("7", tag.getFirst(FieldKey.TRACK));
    }

    @Test
    public void aFailedCommandLeavesNoOutputAndOpensNoResult() throws Exception {
        File out = out("muted.mp3");
        // What an earlier, broken run could have left behind.
        java.nio.file.Files.write(out.toPath(), new byte[]{1, 2, 3});
        TaskRun run = new TaskRun();
        // The input file is never created, so ffmpeg fails.
        VolumeTask task = new VolumeTask(0.5f, 1f, new File(tmp.getRoot(), "missing.mp3").getPath(), out.getPath());
        task.listener = new ExportResultCallback(run.activity, run.dialog, out.getPath(), 16);
        // The volume filter sets volume 0 only while t is between startTime and endTime.
        task.execute(new String[]{"-i", task.inputPath, "-af",
                "volume=enable='between(t, " + task.startTime + ", " + task.endTime + ")':volume=0", task.outputPath});
        run.await();
        // The failed run must also remove the stale three-byte file at the output path.
        assertFalse(out.exists());
        // No finished path means the result screen was never opened.
        assertNull(run.finishedPath());
        // ToastUtils puts its text into the toast's own view.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Saving failed", message.getText().toString());
    }
}
