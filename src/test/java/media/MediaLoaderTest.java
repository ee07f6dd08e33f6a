/*
 * Tests the media loaders as the screens run them, through the AsyncTask wrapper. MediaLoader
 * reads from a FolderMediaStore content provider that serves a temporary folder, and its argument
 * picks all audio, mp3 only, or video. AudioLoader scans a folder path directly. The load helper
 * records the callback's start, result or cancellation and checks the order of events, the final
 * status and delivery on the main looper. The last test fills every core worker to check that the
 * extra tasks still finish.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.dalreren.audioeidtbox.loader.asynctask.AdvancedAsyncTaskStatus;
import com.dalreren.audioeidtbox.models.Audio;
import com.dalreren.audioeidtbox.models.Video;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import asynctask.ExecutorHolder;
import mediastore.FolderMediaStore;
import testutil.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class MediaLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private FolderMediaStore store;

    @Before
    public void registerStore() {
        // Registers the provider under the "media" authority before each test; serve then points
        // it at the folder to list.
        store = Robolectric.setupContentProvider(FolderMediaStore.class, "media");
    }

    /** Runs the loader as the screens do and returns what its callback got on the main looper. */
    private static Object load(TaskDefinition loader) throws Exception {
        // Collects callback events in order: "start", then the result or "cancelled".
        List<Object> heard = new ArrayList<>();
        loader.callback = new TaskCallback() {
            @Override
            public void onPreExecute() {
                heard.add("start");
            }

            @Override
            public void onPostExecute(Object result) {
                // Results must be delivered on the main looper, as the screens expect.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                heard.add(result);
            }

            @Override
            public void onCancelled() {
                heard.add("cancelled");
            }
        };
        AsyncTask task = new AsyncTask(loader);
        task.execute(AsyncTask.THREAD_POOL_EXECUTOR);
        // onPreExecute has already run inside execute, before any background result can arrive.
        assertEquals(List.of("start"), heard);
        // Waits up to 20s for the background work. The result is only posted to the main looper,
        // so it is heard after the idle that follows.
        task.futureTask.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdvancedAsyncTaskStatus.FINISHED, task.status);
        // Exactly two events: the start and then one result, which is returned.
        assertEquals(2, heard.size());
        return heard.get(1);
    }

    private static int millis(File file) {
        // ffprobe gives seconds, which are rounded to whole milliseconds; for example, 1.0449s
        // becomes 1045.
        return (int) Math.round(MediaFiles.duration(file) * 1000);
    }

    @Test
    public void loadersListTheStoreWithTheFieldsTheScreensRead() throws Exception {
        File folder = tmp.newFolder("media");
        File mp3 = MediaFiles.tone(folder, "a.mp3", 440, 1);
        MediaFiles.tone(folder, "b.wav", 550, 0.5);
        MediaFiles.tone(folder, "c.m4a", 660, 0.5);
        File mp4 = new File(folder, "clip.mp4");
        // A 1s video with a 1s sine audio track, so the folder holds one video among the three
        // audio files.
        MediaFiles.ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=1", "-f", "lavfi", "-i",
                "sine=duration=1", "-shortest", mp4.getPath());
        store.serve(folder);

        List<String> names = new ArrayList<>();
        // Mode 0 lists the three audio files but not the mp4. The names are sorted because the
        // listing order is not fixed.
        for (Object audio : (List<?>) load(new MediaLoader(0))) {
            names.add(((Audio) audio).fileName);
        }
        names.sort(null);
        assertEquals(List.of("a.mp3", "b.wav", "c.m4a"), names);

        // Mode 2 keeps only the mp3 and fills in its path, its duration in milliseconds, and its
        // name split from its extension.
        List<?> mp3s = (List<?>) load(new MediaLoader(2));
        assertEquals(1, mp3s.size());
        Audio audio = (Audio) mp3s.get(0);
        assertEquals(mp3.getAbsolutePath(), audio.path);
        assertEquals(millis(mp3), audio.duration);
        assertEquals("a", audio.name);
        assertEquals("mp3", audio.extension);

        // Mode 3 gives the mp4 as a Video with its own path, duration and name.
        List<?> videos = (List<?>) load(new MediaLoader(3));
        assertEquals(1, videos.size());
        Video video = (Video) videos.get(0);
        assertEquals(mp4.getAbsolutePath(), video.path);
        assertEquals(millis(mp4), video.duration);
        assertEquals("clip", video.name);
    }

    @Test
    public void audioLoaderKeepsVisibleNonEmptyFilesWithADurationInReverseListingOrder() throws Exception {
        File folder = tmp.newFolder("out");
        List<File> kept = new ArrayList<>();
        // The hidden file is made like the others but is then removed from kept, so it is expected
        // to be left out.
        for (String name : new String[]{"x.mp3", "y.mp3", "z.wav", ".hidden.mp3"}) {
            File file = MediaFiles.tone(folder, name, 440, 0.3);
            // Robolectric's retriever only reports metadata that has been registered for a path,
            // so each file's duration is registered here.
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(millis(file)));
            kept.add(file);
        }
        kept.remove(3);
        File empty = new File(folder, "empty.mp3");
        assertTrue(empty.createNewFile());
        // The empty file has a duration registered, so leaving it out rests on its zero size, not
        // on a missing duration.
        ShadowMediaMetadataRetriever.addMetadata(empty.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5");
        // No duration can be read from a text file, so it is left out.
        Files.writeString(new File(folder, "notes.txt").toPath(), "notes");
        // A subfolder is expected to be skipped as well.
        assertTrue(new File(folder, "sub").mkdir());

        List<String> expected = new ArrayList<>();
        // Inserting each kept file at the front reverses the folder's listing order; for example,
        // listed x, y, z becomes z, y, x.
        for (File file : folder.listFiles()) {
            if (kept.contains(file)) {
                expected.add(0, file.getAbsolutePath());
            }
        }
        List<?> audios = (List<?>) load(new AudioLoader(folder.getPath()));
        List<String> paths = new ArrayList<>();
        for (Object item : audios) {
            paths.add(((Audio) item).path);
        }
        assertEquals(expected, paths);
        Audio first = (Audio) audios.get(0);
        // The loader's duration must match the registered value, which is the ffprobe duration in
        // milliseconds.
        assertEquals(millis(new File(first.path)), first.duration);
        assertEquals(new File(first.path).getName(), first.fileName);
    }

    @Test
    public void anEmptyFolderGivesAnEmptyResult() throws Exception {
        File folder = tmp.newFolder("nothing");
        store.serve(folder);
        // The store-backed modes give an empty list for an empty folder, while AudioLoader gives
        // null.
        assertEquals(List.of(), load(new MediaLoader(0)));
        assertEquals(List.of(), load(new MediaLoader(3)));
        assertNull(load(new AudioLoader(folder.getPath())));
    }

    @Test
    public void tasksQueueWhileEveryWorkerIsBusy() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        List<AsyncTask> tasks = new ArrayList<>();
        // Two more tasks than there are core workers, all blocked on one latch. Every task,
        // including the two extra ones, must still complete once the latch is released.
        for (int i = 0; i < ExecutorHolder.corePoolSize + 2; i++) {
            AsyncTask task = new AsyncTask(new TaskDefinition() {
                @Override
                public Object doInBackground(Object[] params) {
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                    // Returns its parameters as a list, so each task's result is ["x"].
                    return Arrays.asList(params);
                }
            });
            task.execute(AsyncTask.THREAD_POOL_EXECUTOR, "x");
            tasks.add(task);
        }
        release.countDown();
        for (AsyncTask task : tasks) {
            assertEquals(List.of("x"), task.futureTask.get(20, TimeUnit.SECONDS));
        }
    }
}
