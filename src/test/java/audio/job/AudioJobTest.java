/*
 * Runs the trim and mix jobs over generated tones with the argument lists the export tasks build,
 * waits for each job through TaskRun, and then measures the output's length. ExportResultCallback
 * binds each job to TaskRun's activity and dialog, and TaskRun reports the path the job finished
 * with.
 */
package audio.job;

import static org.junit.Assert.assertEquals;

import com.dalreren.audioeidtbox.models.Audio;
import com.dalreren.audioeidtbox.models.AudioTrim;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import app.audio.editor.ExportResultCallback;
import ffmpeg.TaskRun;
import testutil.MediaFiles;

/** The trim and mix jobs with the commands TrimExportTask and MixExportTask build. */
@RunWith(RobolectricTestRunner.class)
public class AudioJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void trimKeepsTheSelectedRange() throws Exception {
        AudioTrim trim = new AudioTrim();
        trim.sourcePath = MediaFiles.tone(tmp.getRoot(), "in.mp3", 440, 3).getPath();
        trim.outputPath = new File(tmp.getRoot(), "trim.mp3").getPath();
        // Cutting a 3 s source from 0.5 s to 2 s should give 1.5 s, the same value stored in
        // durationSec; the check allows 0.1 s either way.
        trim.startSec = 0.5f;
        trim.endSec = 2f;
        trim.durationSec = 1.5f;
        TaskRun run = new TaskRun();
        AudioTrimJob job = new AudioTrimJob(trim);
        job.callback = new ExportResultCallback(run.activity, run.dialog, trim.outputPath, 21);
        // -vn and -sn drop the video and subtitle streams. -ss and -to take the float seconds as
        // text, here "0.5" and "2.0".
        job.execute(new String[]{"-i", trim.sourcePath, "-vn", "-sn", "-ss", String.valueOf(trim.startSec),
                "-to", String.valueOf(trim.endSec), trim.outputPath});
        run.await();
        assertEquals(trim.outputPath, run.finishedPath());
        assertEquals(1.5, MediaFiles.duration(new File(trim.outputPath)), 0.1);
    }

    @Test
    public void mixLastsAsLongAsTheLongestOrTheShortestInput() throws Exception {
        ArrayList<Audio> audios = new ArrayList<>();
        for (int seconds = 1; seconds <= 2; seconds++) {
            Audio audio = new Audio();
            // Makes a 1 s tone at 220 Hz and a 2 s tone at 440 Hz, with each duration stored in
            // milliseconds to match.
            audio.path = MediaFiles.tone(tmp.getRoot(), seconds + ".mp3", 220 * seconds, seconds).getPath();
            audio.duration = seconds * 1000;
            audios.add(audio);
        }
        for (String mode : new String[]{"longest", "shortest"}) {
            File out = new File(tmp.getRoot(), mode + ".mp3");
            TaskRun run = new TaskRun();
            // The volumes reach the filter as volume=1.0 on input 0 and volume=0.5 on input 1, and
            // amix's duration option takes the mode.
            AudioMixJob job = new AudioMixJob(audios, 1f, 0.5f, mode, out.getPath());
            job.callback = new ExportResultCallback(run.activity, run.dialog, out.getPath(), 15);
            job.execute(new String[]{"-i", job.firstPath, "-i", job.secondPath, "-filter_complex",
                    "[0:0]volume=" + job.firstVolume + "[a];[1:0]volume=" + job.secondVolume
                            + "[b];[a][b]amix=inputs=2:duration=" + job.durationMode,
                    "-vn", "-map_metadata", "-1", job.outputPath});
            run.await();
            // longest follows the 2 s input and shortest follows the 1 s input; the mode serves as
            // the failure message.
            assertEquals(mode, mode.equals("longest") ? 2.0 : 1.0, MediaFiles.duration(out), 0.1);
        }
    }
}
