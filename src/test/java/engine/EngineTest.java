/*
 * Tests two engine pieces. LoadPath tries its decode paths in order: it returns the first path
 * that succeeds, or throws one GlideException that holds each failure. LockedResource holds off
 * recycling its wrapped resource while it is locked. FakeResource counts its recycle calls so the
 * deferral can be seen.
 */
package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.util.pool.FactoryPools;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /** A resource that counts its recycles. */
    static final class FakeResource implements Resource {
        /**
         * Incremented on each recycle call, so the test can tell whether the deferred recycle
         * happened and how many times.
         */
        int recycled;

        @Override public Class getResourceClass() { return String.class; }
        @Override public Object get() { return "x"; }
        @Override public int getSize() { return 1; }
        @Override public void recycle() { recycled++; }
    }

    @Test
    public void loadPathReturnsTheFirstSuccessAndCollectsFailures() throws GlideException {
        FakeResource ok = new FakeResource();
        // Each decode path is a lambda: this one always throws, and the next always returns the
        // shared fake.
        DecodePath failing = (width, height, callback, options, rewinder) -> { throw new GlideException("x"); };
        DecodePath working = (width, height, callback, options, rewinder) -> ok;
        LoadPath path = new LoadPath(byte[].class, String.class, String.class,
                Arrays.asList(failing, working), FactoryPools.threadSafeList());
        // The failing path comes first, so success here shows that load went on to the second path
        // and returned its resource unchanged.
        assertSame(ok, path.load(1, 1, null, new Options(), null));

        LoadPath failingPath = new LoadPath(byte[].class, String.class, String.class,
                Arrays.asList(failing, failing), FactoryPools.threadSafeList());
        try {
            failingPath.load(1, 1, null, new Options(), null);
            fail();
        } catch (GlideException e) {
            // Two failing paths give two causes, one per path tried.
            assertEquals(2, e.getCauses().size());
            // The message names the data, resource and transcode classes in that order, with the
            // byte[] simple name.
            assertTrue(e.getMessage().startsWith("Failed LoadPath{byte[]->String->String}"));
        }
    }

    @Test
    public void lockedResourceDefersRecycleUntilUnlock() {
        FakeResource fake = new FakeResource();
        // Taken from the shared pool and filled in by hand, so the lock and recycle flags start
        // from a known state.
        LockedResource locked = LockedResource.POOL.acquire();
        locked.resource = fake;
        locked.isLocked = true;
        locked.isRecycled = false;
        // While the resource is locked, recycle must not reach the fake resource.
        locked.recycle();
        assertEquals(0, fake.recycled);
        // Unlocking runs the deferred recycle exactly once and clears the lock flag.
        locked.unlock();
        assertEquals(1, fake.recycled);
        assertFalse(locked.isLocked);
    }
}
