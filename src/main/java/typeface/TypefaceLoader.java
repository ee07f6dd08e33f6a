/*
 * Holds shared state and the blocking fetch for downloadable fonts. The state is a 16-entry LRU of
 * typefaces keyed by call id, a single-thread executor for fetches, and a lock guarding a map of
 * callbacks waiting on each id. fetchTypeface returns a cached typeface at once. Otherwise it
 * queries the font provider and folds its status and per-font result codes into one FontResult
 * code. On success it builds the typeface from the returned fonts and caches it. The provider
 * query blocks the calling thread.
 */
package typeface;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.Columns;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import java.util.ArrayList;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TypefaceLoader {
    public static final LruCache<String, Typeface> typefaceCache;
    public static final ThreadPoolExecutor fontExecutor;
    public static final Object fontLock;
    public static final SimpleArrayMap<String, ArrayList<ResultCallback>> pendingRequests;

    static {
        // Holds at most 16 typefaces; adding a 17th drops the least recently used one.
        typefaceCache = new LruCache<>(16);
        // Zero core threads, at most one thread and an unbounded queue, so fetches run one at a
        // time in submission order; an idle worker stops after 10 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), Executors.defaultThreadFactory());
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        fontExecutor = threadPoolExecutor;
        fontLock = new Object();
        // Guarded by fontLock; each key maps to the callbacks waiting for that call id.
        pendingRequests = new SimpleArrayMap<>();
    }

    public static FontResult fetchTypeface(String callId, Context context, FontRequest request, int style) {
        LruCache<String, Typeface> cache = typefaceCache;
        // A cache hit skips the provider entirely.
        Typeface typeface = cache.get(callId);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        try {
            FontsContractCompat.FontFamilyResult familyResult = FontsContractCompat.fetchFonts(context, null, request);
            int status = familyResult.getStatusCode();
            // Starts as a load error, which stays the answer for any status other than OK or wrong
            // certificates.
            int result = FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR;
            if (status == FontFamilyResult.STATUS_OK) {
                FontsContractCompat.FontInfo[] entries = familyResult.getFonts();
                // A successful query that returns no fonts is reported as font-not-found.
                if (entries == null || entries.length == 0) {
                    result = FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND;
                } else {
                    int length = entries.length;
                    int index = 0;
                    // The first non-zero entry code decides the result; negative codes become -3
                    while (true) {
                        if (index >= length) {
                            result = FontRequestCallback.RESULT_OK;
                            break;
                        } else if (entries[index].getResultCode() != Columns.RESULT_CODE_OK) {
                            // For example, codes [0, 2, 1] give 2, [0, -5] give the load error,
                            // and all zeros give RESULT_OK.
                            result = entries[index].getResultCode() < 0 ? FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR : entries[index].getResultCode();
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            } else if (status == FontFamilyResult.STATUS_WRONG_CERTIFICATES) {
                result = FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES;
            }
            if (result != FontRequestCallback.RESULT_OK) {
                return new FontResult(result);
            }
            FontsContractCompat.FontInfo[] fonts = familyResult.getFonts();
            // Built with the caller's style; a null typeface is reported as a load error and
            // nothing is cached.
            Typeface fontTypeface = TypefaceCompat.createFromFontInfo(context, null, fonts, style);
            if (fontTypeface != null) {
                cache.put(callId, fontTypeface);
                return new FontResult(fontTypeface);
            }
            return new FontResult(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
        }
    }
}
