package loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.dalreren.audioeidtbox.glide.AudioCover;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Teaches Glide to load an AudioCover: the picture embedded in the tags of the file at its path,
 * read with jaudiotagger. A file without one fails the load, so Glide shows the request's
 * placeholder instead.
 */
public final class LoaderFactory implements ModelLoaderFactory<AudioCover, InputStream>, ModelLoader<AudioCover, InputStream> {
    // Given by AudioCoverModule when it registers the factory; nothing here reads it.
    public final int kind;

    public LoaderFactory(int kind) {
        this.kind = kind;
    }

    @NonNull
    @Override
    public ModelLoader<AudioCover, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return this;
    }

    @Override
    public void teardown() {
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull AudioCover cover, int width, int height, @NonNull Options options) {
        return new LoadData<>(new ObjectKey(cover), new CoverFetcher(cover));
    }

    @Override
    public boolean handles(@NonNull AudioCover cover) {
        return true;
    }

    /**
     * The embedded picture's bytes, or null when the file has none or its tags can't be read.
     */
    public static byte[] readEmbeddedPicture(String path) {
        try {
            Tag tag = AudioFileIO.read(new File(path)).getTag();
            Artwork artwork = tag == null ? null : tag.getFirstArtwork();
            return artwork == null ? null : artwork.getBinaryData();
        } catch (Exception e) {
            return null;
        }
    }

    static final class CoverFetcher implements DataFetcher<InputStream> {
        final AudioCover cover;

        CoverFetcher(AudioCover cover) {
            this.cover = cover;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            byte[] picture = readEmbeddedPicture(this.cover.path);
            if (picture == null || picture.length == 0) {
                callback.onLoadFailed(new FileNotFoundException("No embedded picture in " + this.cover.path));
            } else {
                callback.onDataReady(new ByteArrayInputStream(picture));
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
