/*
 * End-to-end tests that run real ffmpeg jobs on tones made for each test and then measure the
 * output with ffprobe. Each test makes a TaskRun, gives the job a result callback tied to that
 * run's shown dialog, and starts the job. Where an editor would build the ffmpeg arguments, the
 * test passes them in itself. It then waits until the callback dismisses the dialog before it
 * checks the duration, the pitch or the opened result path.
 */
package ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.audio.editor.ExportResultCallback;
import callback.SplitResultCallback;
import testutil.MediaFiles;

/** Reverse (MergeTask mode 2), speed and split, with the commands their editors build. */
@RunWith(RobolectricTestRunner.class)
public class FFmpegTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Zero crossings per sample of the file's first second: twice as many for a tone of twice the pitch. */
    private static double crossingRate(File file) {
        // The astats report is written to stderr, which MediaFiles.run merges into the returned
        // output. The -t 1 option measures only the first second.
        String stats = MediaFiles.run("ffmpeg", "-t", "1", "-i", file.getPath(), "-af", "astats", "-f", "null", "-");
        Matcher matcher = Pattern.compile("Zero crossings rate: ([0-9.]+)").matcher(stats);
        // The whole ffmpeg output is used as the failure message, so a missing match shows what
        // was printed instead.
        assertTrue(stats, matcher.find());
        return Double.parseDouble(matcher.group(1));
    }

    @Test
    public void reverseTurnsATwoToneAudioAround() throws Exception {
        MediaFiles.tone(tmp.getRoot(), "low.wav", 440, 1);
        MediaFiles.tone(tmp.getRoot(), "high.wav", 1760, 1);
        File in = new File(tmp.getRoot(), "in.wav");
        // Joins a 1s 440Hz tone and a 1s 1760Hz tone into a 2s file: low pitch first, high pitch
        // second.
        MediaFiles.ffmpeg("-i", tmp.getRoot() + "/low.wav", "-i", tmp.getRoot() + "/high.wav", "-filter_complex",
                "[0:a][1:a]concat=n=2:v=0:a=1", in.getPath());
        File out = new File(tmp.getRoot(), "reversed.wav");
        TaskRun run = new TaskRun();
        MergeTask task = new MergeTask(in.getPath(), out.getPath(), 2);
        // 2000 ms matches the two one-second tones joined above.
        task.duration = 2000;
        task.callback = new ExportResultCallback(run.activity, run.dialog, out.getPath(), 18);
        task.start();
        run.await();
        assertEquals(2.0, MediaFiles.duration(out), 0.05);
        // After reversal the first second holds the 1760Hz tone, four times the pitch of the
        // input's first second, so its crossing rate is about 4x; the check asks for more than 3x
        // to leave room.
        assertTrue(crossingRate(out) > 3 * crossingRate(in));
    }

    @Test
    public void speedTwoHalvesTheDuration() throws Exception {
        File in = MediaFiles.tone(tmp.getRoot(), "in.mp3", 440, 2);
        File out = new File(tmp.getRoot(), "fast.mp3");
        TaskRun run = new TaskRun();
        SpeedTask task = new SpeedTask(2f, in.getPath(), out.getPath());
        task.callback = new ExportResultCallback(run.activity, run.dialog, out.getPath(), 19);
        // task.speed is the float 2f, so the filter reads atempo=2.0; a 2s input played at double
        // tempo should last about 1s.
        task.execute(new String[]{"-i", task.inputPath, "-filter:a", "atempo=" + task.speed, "-vn",
                "-map_metadata", "-1", task.outputPath});
        run.await();
        assertEquals(1.0, MediaFiles.duration(out), 0.1);
    }

    @Test
    public void splitWritesBothParts() throws Exception {
        File in = MediaFiles.tone(tmp.getRoot(), "in.mp3", 440, 3);
        File first = new File(tmp.getRoot(), "part_1.mp3");
        File second = new File(tmp.getRoot(), "part_2.mp3");
        TaskRun run = new TaskRun();
        SplitCommand command = new SplitCommand(1f, 3f, in.getPath(), first.getPath(), second.getPath());
        command.callback = new SplitResultCallback(run.activity, run.dialog, first.getPath(), second.getPath());
        // The first part runs from 0 to the split point 1.0 with stream copy into firstOutputPath;
        // the duration checks below also expect the 2s second part.
        command.execute(new String[]{"-ss", "0", "-i", command.inputPath, "-to", String.valueOf(command.splitPoint),
                "-vn", "-map_metadata", "-1", "-c", "copy", command.firstOutputPath});
        run.await();
        // The result screen must be opened with the first part's path.
        assertEquals(first.getPath(), run.finishedPath());
        // Splitting 3s at 1s should give parts of about 1s and 2s; the 0.1s tolerance allows for
        // the mp3 framing.
        assertEquals(1.0, MediaFiles.duration(first), 0.1);
        assertEquals(2.0, MediaFiles.duration(second), 0.1);
    }
}
