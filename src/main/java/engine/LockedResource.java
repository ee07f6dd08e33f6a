/*
 * Wraps another Resource and forwards size, class and value reads to it. While isLocked is set,
 * recycle only records the request. unlock then performs the deferred recycle. A completed recycle
 * releases the inner resource, clears it and returns this wrapper to the shared pool.
 */
package engine;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

/**
 * Wraps a {@link Resource} so that recycling it can be deferred while it is locked.
 */
public final class LockedResource implements Resource, FactoryPools.Poolable {
  public static final Pools.Pool<LockedResource> POOL;
  public final StateVerifier stateVerifier = StateVerifier.newInstance();
  public Resource resource;
  public boolean isLocked;
  public boolean isRecycled;


  @Override
  public final StateVerifier getVerifier() {
    return this.stateVerifier;
  }

  @Override
  
  public final int getSize() {
    return this.resource.getSize();
  }

  @Override
  
  public final Class getResourceClass() {
    return this.resource.getResourceClass();
  }

  @Override
  
  public final Object get() {
    return this.resource.get();
  }

  @Override
  public final synchronized void recycle() {
    this.stateVerifier.throwIfRecycled();
    this.isRecycled = true;
    // When locked, only isRecycled is set here, and the inner resource stays alive until unlock
    // calls recycle again.
    if (!this.isLocked) {
      this.resource.recycle();
      this.resource = null;
      POOL.release(this);
    }

  }

  public final synchronized void unlock() {
    this.stateVerifier.throwIfRecycled();
    // Unlocking an instance that is not locked throws instead of being ignored.
    if (this.isLocked) {
      this.isLocked = false;
      if (this.isRecycled) {
        this.recycle();
      }

    } else {
      throw new IllegalStateException("Already unlocked");
    }
  }

  static {
    // Holds up to 20 wrappers and makes a new one through the constructor when the pool is empty.
    POOL = FactoryPools.threadSafe(20, LockedResource::new);
  }
}
