/*
 * Tries a fixed, non-empty list of decode paths in order against one source and returns the first
 * resource any of them produces. A path that throws GlideException has it recorded in a list
 * borrowed from the pool, and one that returns null is passed over. If every path fails, the
 * recorded exceptions become the causes of one GlideException named after the data, resource and
 * transcode classes.
 */
package engine;

import androidx.core.util.Pools;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tries each decode path in order until one of them returns a resource. If none does, the
 * collected exceptions are thrown together in a single {@link GlideException}.
 */
public final class LoadPath {
  public final String failureMessage;
  public final List decodePaths;
  public final Pools.Pool<List<Throwable>> pool;


  public LoadPath(Class dataClass, Class resourceClass, Class transcodeClass,
      List decodePaths, Pools.Pool<List<Throwable>> pool) {

    this.pool = pool;
    // With an empty list the loop in load would never run, so every call would throw with no
    // causes.
    if (decodePaths.isEmpty()) {
        throw new IllegalArgumentException("Must not be empty.");
    } else {
        this.decodePaths = decodePaths;
        this.failureMessage = "Failed LoadPath{" + dataClass.getSimpleName() + "->"
          + resourceClass.getSimpleName() + "->"
          + transcodeClass.getSimpleName() + "}";
    }
  }

  public final Resource load(int width, int height, DecodePath.DecodeCallback callback, Options options,
      DataRewinder rewinder) throws GlideException {
    Pools.Pool<List<Throwable>> pool = this.pool;
    // The list is borrowed from the pool for this call only and given back in the finally block,
    // whether load returns or throws.
    List<Throwable> exceptions = Preconditions.checkNotNull(pool.acquire());
    Resource resource = null;

    try {
      List decodePaths = this.decodePaths;
      int size = decodePaths.size();

      resource = null;
      for (int i = 0; i < size; i++) {
          DecodePath path = (DecodePath) decodePaths.get(i);

          try {
              // Any exception other than GlideException leaves load at once, and the remaining
              // paths are not tried.
              resource = path.decode(width, height, callback, options, rewinder);
          } catch (GlideException e) {
              exceptions.add(e);
          }

          // The first non-null result wins, so later paths are never asked to decode.
          if (resource != null) {
              break;
          }
      }

      if (resource== null) {
          // The causes are copied before the finally block hands the list back to the pool, so the
          // thrown exception keeps its own list.
          List causes = new ArrayList(exceptions);
          throw new GlideException(failureMessage, causes);
      }
    } finally {
        pool.release(exceptions);
    }

    return resource;
  }

  @Override
  public final String toString() {
    return "LoadPath{" + "decodePaths=" + Arrays.toString(decodePaths.toArray()) + '}';
  }
}
