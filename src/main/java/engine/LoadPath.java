package engine;

import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import load.Options;
import util.ListPool;

/**
 * Tries each decode path in order until one of them returns a resource. If none does, the
 * collected exceptions are thrown together in a single {@link GlideException}.
 */
public final class LoadPath {
  public final String failureMessage;
  public final List decodePaths;
  public final ListPool pool;


  /**
   * Rejects an empty list of decode paths, so load always tries at least one. The failure message
   * is built once here rather than on every failed load.
   */
  public LoadPath(Class dataClass, Class resourceClass, Class transcodeClass,
      List decodePaths, androidx.activity.result.b_2 pool) {

    this.pool = pool;
    if (decodePaths.isEmpty()) {
        throw new IllegalArgumentException("Must not be empty.");
    } else {
        this.decodePaths = decodePaths;
        this.failureMessage = "Failed LoadPath{" + dataClass.getSimpleName() + "->"
          + resourceClass.getSimpleName() + "->"
          + transcodeClass.getSimpleName() + "}";
    }
  }

  public final Resource load(int width, int height, androidx.appcompat.widget.a0_2 callback, Options options,
      com.bumptech.glide.load.data.g_2 rewinder) throws GlideException {
    ListPool pool = this.pool;
    Object exceptions = pool.acquire();
    com.bumptech.glide.e_2.o(exceptions);
    List list = (List) exceptions;
    Resource returnValue = null;

    try {
      List decodePaths = this.decodePaths;
      int size = decodePaths.size();

      returnValue = null;
      for (int i = 0; i < size; i++) {
          DecodePath path = (DecodePath) decodePaths.get(i);

          try {
              // A path that returns null without throwing adds no cause. The first non-null result
              // ends the loop.
              returnValue = path.decode(width, height, callback, options, rewinder);
          } catch (GlideException e) {
              list.add(e);
          }

          if (returnValue != null) {
              break;
          }
      }

      if (returnValue== null) {
          // Copied because the pooled list goes back to the pool in the finally block and may be
          // reused before the exception is read.
          List causes = new ArrayList(list);
          String message = failureMessage;
          throw new GlideException(message, causes);
      }
    } finally {
        pool.release(list);
    }

    return returnValue;
  }

  @Override
  public final String toString() {
    return "LoadPath{" + "decodePaths=" + Arrays.toString(decodePaths.toArray()) + '}';
  }
}
