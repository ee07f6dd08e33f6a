/*
 * Tests TypefaceLoader's static typeface cache and its map of pending requests, the ResultCallback
 * fan-out to waiting requests, and the way DispatchRunnable posts a result. Recorder keeps each
 * answer in order, as a Typeface or as an Integer failure reason. The cache and the pending map
 * are static fields that the tests fill in directly.
 */
package typeface;

import static androidx.core.provider.FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
import static androidx.core.provider.FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypefaceTest {
    /** Records what a font request is answered with. */
    static final class Recorder extends FontsContractCompat.FontRequestCallback {
        /**
         * Each entry is either a retrieved Typeface or a boxed failure reason, in arrival order.
         */
        final List<Object> answers = new ArrayList<>();

        @Override public void onTypefaceRetrieved(Typeface typeface) { answers.add(typeface); }
        @Override public void onTypefaceRequestFailed(int reason) { answers.add(reason); }
    }

    @Test
    public void fetchUsesTheCacheAndReportsAMissingProvider() {
        // No provider with this authority is installed in the test app, so the first fetch reports
        // FAIL_REASON_PROVIDER_NOT_FOUND.
        FontRequest request = new FontRequest("com.example.fonts", "com.example", "Roboto",
                Collections.emptyList());
        assertEquals(FAIL_REASON_PROVIDER_NOT_FOUND, TypefaceLoader.fetchTypeface("missing", RuntimeEnvironment.getApplication(),
                request, 0).result);
        // With "k" cached, fetching under "k" returns the cached typeface itself; the cache is
        // static, so the entry stays for later tests.
        TypefaceLoader.typefaceCache.put("k", Typeface.DEFAULT);
        FontResult cached = TypefaceLoader.fetchTypeface("k", RuntimeEnvironment.getApplication(), request, 0);
        assertSame(Typeface.DEFAULT, cached.typeface);
    }

    @Test
    public void pendingRequestsAreAnsweredOnce() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // Two callbacks wait under the same key "k", as two requests for the same font would.
        ArrayList<ResultCallback> waiting = new ArrayList<>();
        waiting.add(new ResultCallback(0, first));
        waiting.add(new ResultCallback(0, second));
        TypefaceLoader.pendingRequests.put("k", waiting);
        // A keyed callback answers every request waiting under "k" with code 1. The second call
        // finds none left, so each recorder gets exactly one answer.
        new ResultCallback(1, "k").accept(new FontResult(1));
        new ResultCallback(1, "k").accept(new FontResult(1));
        assertEquals(Collections.singletonList(1), first.answers);
        assertEquals(Collections.singletonList(1), second.answers);
        // A null result is answered with FAIL_REASON_FONT_LOAD_ERROR, which becomes the first
        // recorder's second entry.
        new ResultCallback(0, first).accept(null);
        assertEquals(FAIL_REASON_FONT_LOAD_ERROR, first.answers.get(1));
    }

    @Test
    public void callableResultIsPostedToTheListener() {
        List<Object> received = new ArrayList<>();
        androidx.core.util.Consumer<Object> listener = received::add;
        Callable<Object> work = () -> "x";
        // The runnable runs on the test thread and hands the result to the main-looper handler, so
        // the listener only gets it after the idle.
        new DispatchRunnable(new Handler(Looper.getMainLooper()), work, listener, 2).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("x"), received);
    }
}
