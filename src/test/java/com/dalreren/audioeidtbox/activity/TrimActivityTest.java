/*
 * Tests the trim screen with audio made by ffmpeg and registered with Robolectric's media shadows.
 * The extractor track carries the file's raw PCM, a pass-through decoder copies input to output,
 * and the player knows a 6000 ms duration. Each test opens the screen as the picker would and
 * waits for the loader to clear isLoadingAudio. It then changes the selection, mode, volume, fade
 * or speed through views and dialogs, saves, and checks the output's length and levels with
 * ffprobe and ffmpeg's volumedetect. The touch tests dispatch synthetic one- and two-finger events
 * to the waveform view.
 */
package com.dalreren.audioeidtbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;
import com.dalreren.audioeidtbox.views.GradientProgress;
import com.dalreren.audioeidtbox.views.GradientVolume;
import com.dalreren.audioeidtbox.views.waveform.view.WaveformView1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testutil.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class TrimActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A 6 s stereo WAV made by ffmpeg. The host's extractor hands its PCM to the host's raw decoder,
     * as a device's MediaExtractor and MediaCodec do for a WAV file.
     */
    private File wav() throws Exception {
        // A 440 Hz sine at 22050 Hz lasting 6 s; the source is mono and becomes stereo through -ac
        // 2 below.
        return wav("sine=frequency=440:sample_rate=22050:duration=6");
    }

    /** The same, from the given lavfi source. */
    private File wav(String source) throws Exception {
        // Both files use fixed names in the per-test temporary folder, so a second call in the
        // same test would overwrite the first.
        File wav = new File(tmp.getRoot(), "tone.wav");
        MediaFiles.ffmpeg("-f", "lavfi", "-i", source, "-ac", "2", wav.getPath());
        File pcm = new File(tmp.getRoot(), "tone.pcm");
        // The WAV is decoded again to bare 16-bit little-endian PCM, which are the bytes the
        // shadow extractor hands out as the track's samples.
        MediaFiles.ffmpeg("-i", wav.getPath(), "-f", "s16le", pcm.getPath());
        // ffprobe prints the rate and the channel count separated by whitespace, in the order
        // requested: here 22050 and 2.
        String[] info = MediaFiles.probe(wav, "stream=sample_rate,channels").split("\\s+");
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", Integer.parseInt(info[0]), Integer.parseInt(info[1]));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(wav.getPath()), format, Files.readAllBytes(pcm.toPath()));
        // The decoder uses 8192-byte buffers, and the lambda copies each input buffer to output
        // unchanged, so "audio/raw" decodes to the same PCM.
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        // The player shadow needs its own entry for the same data source: 6000 ms matches the
        // source, and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        return wav;
    }

    /**
     * The sleep gives background loader or encoder threads time to post their callbacks; idling
     * alone runs only what is already queued on the main looper.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The trim screen for file, as the picker starts it, once its loader has finished. */
    private static TrimActivity open(File file) throws Exception {
        // The fields are set as the picker would set them, and the duration of 6000 ms matches the
        // registered media info.
        Audio audio = new Audio();
        audio.path = file.getPath();
        audio.name = "tone";
        audio.extension = "wav";
        audio.duration = 6000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrimActivity.class).putExtra("AUDIO", audio);
        TrimActivity activity = Robolectric.buildActivity(TrimActivity.class, intent).setup().get();
        // Waits up to 500 rounds of about 20 ms each, roughly 10 s, and returns either way, so
        // tests assert on whatever state loading left.
        for (int i = 0; i < 500 && activity.isLoadingAudio; i++) {
            idle();
        }
        return activity;
    }

    /** Saves under the suggested name and returns the file the result screen is opened with. */
    private static File save(TrimActivity activity) throws Exception {
        // Save opens a name dialog, and its OK button accepts the suggested name.
        activity.findViewById(R.id.save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Saving finishes off the main thread, so this polls up to 1000 rounds, about 20 s, for
        // the started result screen; its FILE_PATH extra names the written file.
        for (int i = 0; i < 1000; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                assertEquals(FinishActivity.class.getName(), next.getComponent().getClassName());
                return new File(next.getStringExtra("FILE_PATH"));
            }
        }
        throw new AssertionError("no result screen");
    }

    /** Opens one of the bottom dialogs, sets its bar and confirms. */
    private static void setInDialog(TrimActivity activity, int button, int bar, int progress) {
        activity.findViewById(button).performClick();
        // The dialog the click just opened is the latest one the shadow tracks.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(bar)).setProgress(progress);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** The peak level in dB of the file's first seconds. */
    private static double maxVolume(File file, double seconds) {
        return maxVolume(file, 0, seconds);
    }

    /** The peak level in dB of the given seconds of the file, from second from on. */
    private static double maxVolume(File file, double from, double seconds) {
        // -ss and -t before -i limit decoding to the window, and -f null - discards the audio. The
        // regex looks for volumedetect's "max_volume" line in the output returned by
        // MediaFiles.run, allowing a minus sign because levels below full scale are negative.
        Matcher matcher = Pattern.compile("max_volume: (-?[0-9.]+) dB").matcher(MediaFiles.run("ffmpeg", "-nostats", "-ss",
                String.valueOf(from), "-t", String.valueOf(seconds), "-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        assertTrue(matcher.find());
        return Double.parseDouble(matcher.group(1));
    }

    @Test
    public void wavLoadsIntoTheWaveformWithItsRateAndChannels() throws Exception {
        TrimActivity activity = open(wav());

        assertTrue(activity.isWaveformReady());
        assertTrue(activity.binding.infoView.getText().toString().startsWith("wav" + activity.getString(R.string.audio_comma)
                + 22050 + activity.getString(R.string.audio_hz) + 2 + activity.getString(R.string.audio_kbps)));
        // One gain per 1024 samples, the last frame partly filled.
        assertEquals((6 * 22050 + 1023) / 1024, activity.soundFile.getFrameCount());
        assertEquals(6.0, activity.soundFile.getDurationSeconds(), 0.001);
        // The default selection must not be empty.
        assertTrue(activity.endPixel > activity.startPixel);
    }

    @Test
    public void modeOneKeepsTheSelectionAfterTheStartMovedOn() throws Exception {
        TrimActivity activity = open(wav());
        float before = activity.getStartMillis();
        for (int i = 0; i < 5; i++) {
            activity.binding.startPlusView.performClick();
        }
        // Five steps of the start button must move the start later.
        assertTrue(activity.getStartMillis() > before);
        // The selection is measured after the start moved, and a mode-one save must hold exactly
        // this span, within 20 ms.
        float selection = (activity.getEndMillis() - activity.getStartMillis()) / 1000f;

        assertEquals(selection, MediaFiles.duration(save(activity)), 0.02);
    }

    @Test
    public void modeTwoRemovesTheSelection() throws Exception {
        File wav = wav();
        TrimActivity activity = open(wav);
        activity.binding.switchTrimMode2.performClick();
        // The second switch sets trimMode to 2, where the output is the source minus the
        // selection.
        assertEquals(2, activity.trimMode);
        float selection = (activity.getEndMillis() - activity.getStartMillis()) / 1000f;

        // The output is the 6 s source less the selection, within 20 ms.
        assertEquals(MediaFiles.duration(wav) - selection, MediaFiles.duration(save(activity)), 0.02);
    }

    @Test
    public void volumeAndFadeInReachTheOutput() throws Exception {
        File wav = wav();
        TrimActivity activity = open(wav);
        setInDialog(activity, R.id.btn_volume, R.id.volume_progress, 150);
        setInDialog(activity, R.id.btn_fade, R.id.fade_in_progress, 10);
        // A bar value of 150 becomes volumePercent 150, and a fade bar value of 10 becomes 1000
        // ms.
        assertEquals(150f, activity.volumePercent, 0);
        assertEquals(1000L, activity.fadeInDuration);

        File out = save(activity);
        // 1.5 times the amplitude is 3.5 dB louder; the first 50 ms of a 1 s fade-in stay quiet.
        assertEquals(maxVolume(wav, 9) + 3.5, maxVolume(out, 9), 0.3);
        // The opening 50 ms must be at least 20 dB below the output's peak.
        assertTrue(maxVolume(out, 0.05) < maxVolume(out, 9) - 20);
    }

    @Test
    public void volumeDialogBarsFillTheirWidth() throws Exception {
        TrimActivity activity = open(wav());
        activity.binding.btnVolume.performClick();
        // Idling runs the main-thread work queued by showing the dialog before its bars are read.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        GradientProgress bar = dialog.findViewById(R.id.volume_progress);
        bar.setProgress(bar.getMax());
        // Drawing onto an offscreen bitmap the size of the bar makes the view compute
        // progressRect.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // At the top of the range the fill reaches the end of the track, whatever its width.
        assertEquals(bar.getWidth() + bar.getThumbOffset(), bar.progressRect.right, bar.getWidth() * 0.02);

        GradientVolume volume = dialog.findViewById(R.id.volume_view);
        // A zero-width pass leaves no mark on the bars of a later, wide enough pass.
        int height = View.MeasureSpec.makeMeasureSpec(140, View.MeasureSpec.EXACTLY);
        volume.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), height);
        volume.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), height);
        // A 700 px pass must give 12 px bars, the same as if the zero-width pass had never run.
        assertEquals(12, volume.barWidth);
    }

    @Test
    public void modeOneAtAnotherSpeedKeepsTheSelectionAndFadesItsEnd() throws Exception {
        // The level rises with time, so the output's first level tells where in the source it starts.
        File wav = wav("aevalsrc=0.15*t*sin(2*PI*440*t):s=22050:d=6");
        TrimActivity activity = open(wav);
        activity.binding.btnSpeed.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Five steps up from the default speed; the assert below only needs the result to be above
        // 1.
        for (int i = 0; i < 5; i++) {
            dialog.findViewById(R.id.btn_add).performClick();
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        // The fade-out bar gets the same value of 10 that the volume test gives the fade-in bar.
        setInDialog(activity, R.id.btn_fade, R.id.fade_out_progress, 10);
        float speed = activity.speedRatio;
        assertTrue(speed > 1);
        float start = activity.getStartMillis() / 1000f;
        float selection = (activity.getEndMillis() - activity.getStartMillis()) / 1000f;

        File out = save(activity);
        double length = MediaFiles.duration(out);
        // Playing faster shortens the selection by the speed factor; for example, a 3 s selection
        // at 1.5× gives 2 s.
        assertEquals(selection / speed, length, 0.03);
        // The output's first 50 ms come from 50·speed ms of source starting at the selection
        // start, so matching peaks within 0.5 dB shows where the output begins.
        assertEquals(maxVolume(wav, start, 0.05 * speed), maxVolume(out, 0.05), 0.5);
        // The last 50 ms fall inside the fade-out and must be 20 dB below the peak of the whole
        // output, which the window of length seconds covers.
        assertTrue(maxVolume(out, length - 0.05, 0.05) < maxVolume(out, length) - 20);
    }

    @Test
    public void fadeLongerThanTheSelectionIsRefused() throws Exception {
        TrimActivity activity = open(wav());
        // At the fade-in bar's 100 ms per step, 100 steps ask for 10 s, longer than the 6 s file,
        // so the value is refused.
        setInDialog(activity, R.id.btn_fade, R.id.fade_in_progress, 100);

        assertEquals(0L, activity.fadeInDuration);
        // The toast text is read from the message view inside the toast's own view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.trim_fade_should_be_shorter), toast.getText().toString());
    }

    @Test
    public void speedStepsStopAtTwiceTheSpeed() throws Exception {
        TrimActivity activity = open(wav());
        activity.binding.btnSpeed.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Twenty presses are more than reaching 2 needs, so the speed must clamp at exactly 2.
        for (int i = 0; i < 20; i++) {
            dialog.findViewById(R.id.btn_add).performClick();
        }
        dialog.findViewById(R.id.btn_ok).performClick();

        assertEquals(2f, activity.speedRatio, 0);
    }

    @Test
    public void undecodableFileShowsTheFailureDialogWhoseButtonClosesTheScreen() throws Exception {
        File bad = new File(tmp.getRoot(), "bad.wav");
        // These bytes are not a WAV, and no extractor track is registered for this path, so
        // loading fails.
        Files.write(bad.toPath(), "not audio".getBytes());
        TrimActivity activity = open(bad);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.trim_failure_dialog_title), shadowOf(dialog).getTitle().toString());
        // The positive button of the failure dialog must finish the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapInsideTheSelectionPlaysFromThere() throws Exception {
        TrimActivity activity = open(wav());
        WaveformView1 view = activity.binding.waveformView;
        // The waveform pixel positions are in content coordinates, so the scroll offset is
        // subtracted to get the view-relative x of the selection's middle.
        int x = (activity.startPixel + activity.endPixel) / 2 - activity.scrollOffset;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point read as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        idle();

        assertTrue(activity.mediaPlayer.isPlaying());
        // Playback must start at the time under the tapped pixel, within 1 ms.
        assertEquals(view.pixelsToMillis(x + activity.scrollOffset), activity.mediaPlayer.getCurrentPosition(), 1);
    }

    /** A two-finger event with the fingers at left and right. */
    private static MotionEvent fingers(int action, float left, float right) {
        // Two pointers with ids 0 and 1, both reported as fingers.
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            pointers[i].id = i;
            pointers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].x = i == 0 ? left : right;
            coords[i].y = 10;
        }
        long now = SystemClock.uptimeMillis();
        // The arguments after the coordinates are metaState 0, buttonState 0, x and y precision 1,
        // deviceId 0, edgeFlags 0, source 0 and flags 0.
        return MotionEvent.obtain(now, now, action, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchOutZoomsInAndKeepsTheSelectedTimes() throws Exception {
        TrimActivity activity = open(wav());
        WaveformView1 view = activity.binding.waveformView;
        int level = view.getZoomLevel();
        float start = activity.getStartMillis();
        float end = activity.getEndMillis();
        long now = SystemClock.uptimeMillis();
        // The first finger goes down alone, then the second goes down as pointer index 1, which is
        // encoded in the action's pointer-index bits.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        // Each step moves each finger 10 px outward, so the gap grows from 200 to 500 px.
        for (int spread = 0; spread <= 150; spread += 10) {
            view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100 - spread, 300 + spread));
        }

        assertTrue(view.getZoomLevel() > level);
        // After zooming, the scroll limit equals the frame count of the new level.
        assertEquals(view.frameCounts[view.getZoomLevel()], activity.maxPixelOffset);
        // Within one pixel of the coarser level.
        float pixel = view.pixelsToMillis(1) * view.zoomScales[view.getZoomLevel()] / view.zoomScales[level];
        assertEquals(start, activity.getStartMillis(), pixel);
        assertEquals(end, activity.getEndMillis(), pixel);
    }
}
