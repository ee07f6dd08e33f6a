/*
 * Checks the Glide model loader registered for AudioCover. It uses a plain tone, the same tone
 * tagged with a 16x16 PNG cover, and a path that does not exist. The fetch helper takes the single
 * loader from the registry and runs its fetcher directly. It turns the callback into the picture's
 * bytes, or into null on failure.
 */
package loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.dalreren.audioeidtbox.glide.AudioCover;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class LoaderFactoryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** What Glide's loader for the cover of path hands back: the picture's bytes, or null when it failed. */
    private static byte[] fetch(String path) throws Exception {
        List<ModelLoader<AudioCover, ?>> loaders = Glide.get(RuntimeEnvironment.getApplication())
                .getRegistry().getModelLoaders(new AudioCover(path));
        // Exactly one loader must be registered for this model type; more or fewer fails here
        // before any fetch.
        assertEquals(1, loaders.size());
        // A one-element array lets the anonymous callback store its result. It is read as soon as
        // loadData returns, so the fetcher is expected to answer within that call.
        byte[][] result = new byte[1][];
        loaders.get(0).buildLoadData(new AudioCover(path), 48, 48, new Options()).fetcher
                .loadData(Priority.NORMAL, new DataFetcher.DataCallback<Object>() {
                    @Override
                    public void onDataReady(Object data) {
                        try {
                            // The delivered stream is read to the end, so the bytes can be
                            // compared with the PNG file.
                            result[0] = ((InputStream) data).readAllBytes();
                        } catch (Exception e) {
                            // An error while reading fails the test instead of being mistaken for
                            // a missing cover.
                            throw new AssertionError(e);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        // A failure gives null, which is also what fetch returns if neither
                        // callback runs.
                        result[0] = null;
                    }
                });
        return result[0];
    }

    @Test
    public void loadsTheEmbeddedPictureAndNothingWithoutOne() throws Exception {
        File plain = MediaFiles.tone(tmp.getRoot(), "plain.mp3", 440, 0.5);
        File cover = new File(tmp.getRoot(), "cover.png");
        // A single 16x16 red frame written as a PNG to serve as the cover.
        MediaFiles.ffmpeg("-f", "lavfi", "-i", "color=c=red:s=16x16", "-frames:v", "1", cover.getPath());
        File tagged = new File(tmp.getRoot(), "tagged.mp3");
        // Both inputs are mapped and stream-copied, so the PNG bytes go into the ID3v2.3 tag
        // unchanged as a front-cover picture.
        MediaFiles.ffmpeg("-i", plain.getPath(), "-i", cover.getPath(), "-map", "0", "-map", "1", "-c", "copy",
                "-id3v2_version", "3", "-metadata:s:v", "comment=Cover (front)", tagged.getPath());

        // The fetched bytes must equal the PNG file byte for byte, which holds because the picture
        // was copied without re-encoding.
        assertArrayEquals(Files.readAllBytes(cover.toPath()), fetch(tagged.getPath()));
        // A file without a picture and a path that does not exist both end in onLoadFailed.
        assertNull(fetch(plain.getPath()));
        assertNull(fetch(new File(tmp.getRoot(), "missing.mp3").getPath()));
    }
}
