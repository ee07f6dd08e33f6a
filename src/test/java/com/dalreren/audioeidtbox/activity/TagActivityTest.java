/*
 * Drives the tag editor end to end on a real MP3. ffmpeg writes a one-second tone with title,
 * artist, album, year, disc and track tags, and the screen loads them in the background. The test
 * then edits fields and saves through the EditorScreens helpers, and reads the saved file back
 * with jaudiotagger and ffprobe. The first save has no cover; the second comes after an image is
 * fed in through the shadowed result of the pick intent.
 */
package com.dalreren.audioeidtbox.activity;

import static com.dalreren.audioeidtbox.activity.EditorScreens.open;
import static com.dalreren.audioeidtbox.activity.EditorScreens.picked;
import static com.dalreren.audioeidtbox.activity.EditorScreens.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ffmpeg.TaskRun;
import testutil.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class TagActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsEditsAndSavesTheTagsAndAPickedCover() throws Exception {
        File in = new File(tmp.getRoot(), "song.mp3");
        // The disc and track values carry a total after the slash, and the loaded fields must drop
        // it.
        MediaFiles.ffmpeg("-f", "lavfi", "-i", "sine=duration=1", "-metadata", "title=Song", "-metadata",
                "artist=Singer", "-metadata", "album=Record", "-metadata", "year=1999", "-metadata", "disc=1/2",
                "-metadata", "track=3/12", in.getPath());
        TagActivity screen = open(TagActivity.class, "AUDIO", picked(in));
        // The fields are filled only once the loading task closes its progress dialog, so
        // asserting before this would see empty text.
        TaskRun.awaitDismiss(screen.progressDialog);
        assertEquals("Song", screen.binding.titleEdit.getText().toString());
        assertEquals("Singer", screen.binding.artistEdit.getText().toString());
        assertEquals("Record", screen.binding.albumEdit.getText().toString());
        assertEquals("1999", screen.binding.yearEdit.getText().toString());
        // A number given over the total loads as its first part, and the fields after it still load.
        assertEquals("1", screen.binding.discEdit.getText().toString());
        assertEquals("3", screen.binding.trackEdit.getText().toString());

        screen.binding.titleEdit.setText("New title");
        // A year that is no number goes into the command empty, which drops the tag.
        screen.binding.yearEdit.setText("19x9");
        File out = save(screen, "retagged");
        Tag tag = AudioFileIO.read(out).getTag();
        assertEquals("New title", tag.getFirst(FieldKey.TITLE));
        assertEquals("Singer", tag.getFirst(FieldKey.ARTIST));
        // ffprobe prints nothing for an absent tag, so an empty result shows the year was dropped
        // rather than written as "19x9".
        assertEquals("", MediaFiles.probe(out, "format_tags=year"));
        // No cover has been picked yet, so the first save must carry no artwork.
        assertNull(tag.getFirstArtwork());

        File cover = new File(tmp.getRoot(), "cover.png");
        MediaFiles.ffmpeg("-f", "lavfi", "-i", "color=c=red:s=16x16", "-frames:v", "1", cover.getPath());
        // The flag is set only by a successful pick, not by loading a file without artwork.
        assertFalse(screen.coverChanged);
        screen.binding.coverView.performClick();
        // The cover view starts a pick for a result, and the shadow keeps that intent so the same
        // one can be answered with the test image's URI.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        assertTrue(screen.coverChanged);
        // The second save must keep the earlier title edit alongside the new cover.
        tag = AudioFileIO.read(save(screen, "covered")).getTag();
        assertNotNull(tag.getFirstArtwork());
        assertEquals("New title", tag.getFirst(FieldKey.TITLE));
    }
}
