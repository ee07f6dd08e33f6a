/*
 * Tests CancellationHolder: cancelling runs the attached signal once, and a signal attached after
 * cancellation runs at once. The file also checks that LocaleListCompat wraps a platform
 * LocaleList for size, element access, language tags and equality.
 */
package util;

import static org.junit.Assert.assertEquals;

import android.os.LocaleList;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void cancelRunsTheSignalOnceAndALaterSignalAtOnce() {
        AtomicInteger calls = new AtomicInteger();
        CancellationHolder holder = new CancellationHolder();
        holder.setSignal(calls::incrementAndGet);
        holder.cancel();
        // A second cancel does not run the signal again.
        holder.cancel();
        assertEquals(1, calls.get());
        // The holder is already cancelled, so setting a new signal runs it at once and the count
        // becomes 2.
        holder.setSignal(calls::incrementAndGet);
        assertEquals(2, calls.get());
        // Detaching the signal of a cancelled holder cancels nothing.
        holder.setSignal(null);
        assertEquals(2, calls.get());
    }

    @Test
    public void localeListDelegatesToThePlatformList() {
        LocaleListCompat list = new LocaleListCompat(LocaleList.forLanguageTags("en-US,fr-FR"));
        assertEquals(2, list.size());
        assertEquals(Locale.US, list.get(0));
        assertEquals("en-US,fr-FR", list.toLanguageTagString());
        // Two wrappers built separately over the same tags compare equal.
        assertEquals(list, new LocaleListCompat(LocaleList.forLanguageTags("en-US,fr-FR")));
    }
}
