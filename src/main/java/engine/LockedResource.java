package engine;

import factory.ResourceFactory;
import pool.Poolable;
import pool.StateVerifier;

/**
 * Wraps a {@link Resource} so that recycling it can be deferred while it is locked.
 */
public final class LockedResource implements Resource, Poolable {
  public static final androidx.activity.result.b_2 POOL;
  public final StateVerifier stateVerifier = new StateVerifier();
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

  /**
   * While locked, recycling is only recorded and unlock performs it. Once it runs, the field is
   * null, so get, getSize and getResourceClass throw NullPointerException.
   */
  @Override
  public final synchronized void recycle() {
    this.stateVerifier.verify();
    this.isRecycled = true;
    if (!this.isLocked) {
      this.resource.recycle();
      this.resource = null;
      POOL.i(this);
    }

  }

  /**
   * Throws if not locked. The call to recycle re-enters the same monitor, which Java allows.
   */
  public final synchronized void unlock() {
    this.stateVerifier.verify();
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
    POOL = com.bumptech.glide.d_2.T(20, new ResourceFactory(7));
  }
}
