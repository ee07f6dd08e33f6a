/*
 * Opens each editor with an Audio as the picker lists it, taps the screen's controls and saves
 * through the name dialog with EditorScreens.save. Each result is checked by probing its format,
 * stream values and duration, and by comparing mean volume. Inputs are tones or files that ffmpeg
 * builds in the temporary folder.
 */
package com.dalreren.audioeidtbox.activity;

import static com.dalreren.audioeidtbox.activity.EditorScreens.meanVolume;
import static com.dalreren.audioeidtbox.activity.EditorScreens.open;
import static com.dalreren.audioeidtbox.activity.EditorScreens.picked;
import static com.dalreren.audioeidtbox.activity.EditorScreens.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import com.dalreren.audioeidtbox.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import audio.dialog.SinglePlayerDialog;
import testutil.MediaFiles;

/** Convert, reverse, speed, volume and compress, each saved from its screen through real ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void convertSavesTheChosenFormatAndPreviews() throws Exception {
        File in = MediaFiles.tone(tmp.getRoot(), "a.wav", 440, 1);
        ConvertActivity screen = open(ConvertActivity.class, "AUDIO", picked(in));
        // Picks mp3 as the output format.
        screen.findViewById(R.id.format_mp3).performClick();
        File out = save(screen, "converted");
        // The chosen format's extension is added to the typed name.
        assertTrue(out.getName().endsWith(".mp3"));
        assertEquals("mp3", MediaFiles.probe(out, "format=format_name"));

        // Registers the input's length, so the preview's player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(in.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        screen.findViewById(R.id.preview_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SinglePlayerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reverseSwapsTheTones() throws Exception {
        File in = new File(tmp.getRoot(), "two.wav");
        // Builds 1 s of 440 Hz followed by 1 s of 1760 Hz.
        MediaFiles.ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-f", "lavfi", "-i",
                "sine=frequency=1760:duration=1", "-filter_complex", "[0][1]concat=n=2:v=0:a=1", in.getPath());
        File out = save(open(ReverseActivity.class, "AUDIO", picked(in)), "reversed");
        // A high-pass keeps the high tone loud and damps the low one.
        double first = meanVolume(out, 0, 1, "highpass=f=1200,");
        // After reversal the 1760 Hz part comes first, so the first second measures louder.
        double second = meanVolume(out, 1, 1, "highpass=f=1200,");
        // The first second must be louder by more than 6 dB.
        assertTrue(first + " vs " + second, first > second + 6);
    }

    @Test
    public void speedTwoHalvesTheLengthAndVolumeFiveRaisesTheLevel() throws Exception {
        File in = MediaFiles.tone(tmp.getRoot(), "a.wav", 440, 2);
        SpeedActivity speed = open(SpeedActivity.class, "AUDIO", picked(in));
        ((SeekBar) speed.findViewById(R.id.seek_bar)).setProgress(15);
        // The progress set above should give double speed: the 2 s tone must come out 1 s long,
        // within 0.05 s.
        assertEquals(1.0, MediaFiles.duration(save(speed, "fast")), 0.05);

        VolumeActivity volume = open(VolumeActivity.class, "AUDIO", picked(in));
        // Progress 25 is checked below to raise the mean volume by 5 dB, within 0.5 dB.
        volume.binding.seekBar.setProgress(25);
        File louder = save(volume, "louder");
        assertEquals(meanVolume(in, 0, 2, "") + 5, meanVolume(louder, 0, 2, ""), 0.5);
    }

    @Test
    public void compressKeepsTheTappedChoiceOfEachKind() throws Exception {
        CompressActivity screen = open(CompressActivity.class, "AUDIO", picked(MediaFiles.tone(tmp.getRoot(), "a.mp3", 440, 1)));
        // Mono, 96 kbit/s and 22050 Hz are chosen; the tone is a one-second mp3.
        screen.findViewById(R.id.mono_radio_button).performClick();
        // Each tap lands in a row other than the one that holds the start choice, once.
        screen.findViewById(R.id.bitrate_96_radio_button).performClick();
        screen.findViewById(R.id.sample_rate_22050_radio_button).performClick();
        // The probe's order is sample rate, channels, bit rate, so the expected values are 22050,
        // 1 and 96000.
        assertEquals("22050\n1\n96000", MediaFiles.probe(save(screen, "small"), "stream=channels,sample_rate,bit_rate"));
    }

    @Test
    public void convertAndReverseDropTheCoverOfAnM4a() throws Exception {
        File cover = new File(tmp.getRoot(), "cover.png");
        // A single red 16×16 frame to use as a cover.
        MediaFiles.ffmpeg("-f", "lavfi", "-i", "color=c=red:s=16x16", "-frames:v", "1", cover.getPath());
        File in = new File(tmp.getRoot(), "covered.m4a");
        // Copies the tone and the picture into an m4a, marking the picture stream as an attached
        // picture.
        MediaFiles.ffmpeg("-i", MediaFiles.tone(tmp.getRoot(), "a.m4a", 440, 1).getPath(), "-i", cover.getPath(),
                "-map", "0", "-map", "1", "-c", "copy", "-disposition:v", "attached_pic", in.getPath());
        ConvertActivity convert = open(ConvertActivity.class, "AUDIO", picked(in));
        convert.findViewById(R.id.format_m4a).performClick();
        File reversed = save(open(ReverseActivity.class, "AUDIO", picked(in)), "reversed");
        // Both saved files are checked the same way; the convert screen is saved while this array
        // is built.
        for (File out : new File[]{save(convert, "converted"), reversed}) {
            // Only an audio stream may remain, so the cover is gone.
            assertEquals("audio", MediaFiles.probe(out, "stream=codec_type"));
            // Dropping the cover must keep the length, within 0.05 s.
            assertEquals(MediaFiles.duration(in), MediaFiles.duration(out), 0.05);
        }
    }
}
