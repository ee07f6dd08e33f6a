package engine;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.GlideException;

/**
 * One way of decoding data into a resource, tried in turn by a LoadPath.
 */
public interface DecodePath {
    Resource decode(int width, int height, DecodeCallback callback, Options options, DataRewinder rewinder)
            throws GlideException;

    /** Told of each resource a path decodes, and may replace it. */
    interface DecodeCallback {
        Resource onResourceDecoded(Resource resource);
    }
}
