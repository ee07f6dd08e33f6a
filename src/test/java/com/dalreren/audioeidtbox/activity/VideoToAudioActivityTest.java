/*
 * Tests the video picker and the video-to-audio screen against a real clip. ffmpeg writes a 2 s
 * 64x64 video with a sine track, and a FolderMediaStore provider registered under the "media"
 * authority serves the temporary folder. The picker is started and its list loaded before each
 * test. One test taps the row and saves the sound through EditorScreens.save; the other deletes
 * the file first and expects a toast and no started screen.
 */
package com.dalreren.audioeidtbox.activity;

import static com.dalreren.audioeidtbox.activity.EditorScreens.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.audio.editor.VideoViewHolder;
import mediastore.FolderMediaStore;
import testutil.MediaFiles;

/** The video list and saving a listed video's sound. */
@RunWith(RobolectricTestRunner.class)
public class VideoToAudioActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File video;
    private VideoSelectActivity picker;

    @Before
    public void listAVideo() throws InterruptedException {
        video = new File(tmp.getRoot(), "clip.mp4");
        // -shortest ends the output at the shorter input, and both inputs last 2 s here.
        MediaFiles.ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x64:rate=10:duration=2", "-f", "lavfi", "-i",
                "sine=duration=2", "-pix_fmt", "yuv420p", "-shortest", video.getPath());
        // The provider is registered before the picker starts, so the picker's query reaches this
        // folder.
        Robolectric.setupContentProvider(FolderMediaStore.class, "media").serve(tmp.getRoot());
        picker = Robolectric.buildActivity(VideoSelectActivity.class).setup().visible().get();
        // Polls up to 200 times at 50 ms, about 10 s, until the progress view is gone; the final
        // idle runs any list updates posted after that.
        for (int i = 0; i < 200 && picker.progressView.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private VideoViewHolder row() {
        // RecyclerView returns null for a position that is not laid out, which is why the picker
        // is made visible during setup.
        return (VideoViewHolder) ((RecyclerView) picker.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0);
    }

    @Test
    public void aListedVideoSavesItsSoundAsMp3() throws Exception {
        assertEquals("clip", row().titleView.getText().toString());
        // The description ends with the 2 s duration formatted as minutes and seconds.
        assertTrue(row().descriptionView.getText().toString().endsWith("00:02"));
        row().itemView.performClick();
        Intent open = shadowOf(picker).getNextStartedActivity();
        // The intent the picker started is used to build the next screen, so its extras arrive as
        // they would in the app.
        VideoToAudioActivity screen = Robolectric.buildActivity(VideoToAudioActivity.class, open).setup().get();
        File out = save(screen, "sound");
        assertTrue(out.getName().endsWith(".mp3"));
        assertEquals("audio", MediaFiles.probe(out, "stream=codec_type"));
        assertEquals(2.0, MediaFiles.duration(out), 0.1);
    }

    @Test
    public void aVideoGoneSinceListingCannotBeOpened() {
        // The file is deleted after listing, so the row still shows but opening it fails.
        assertTrue(video.delete());
        row().itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ToastUtils puts its text into the toast's own view.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Unable to open clip", message.getText().toString());
        // No screen may be started for the missing file.
        assertNull(shadowOf(picker).getNextStartedActivity());
    }
}
