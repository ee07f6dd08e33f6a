package typeface;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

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
        // Typefaces are cached by callId in a cache created with size 16.
        LruCache<String, Typeface> cache = new LruCache<>(16);
        typefaceCache = cache;
        java.util.concurrent.ThreadFactory fontThreadFactory = Executors.defaultThreadFactory();
        // The pool has core size 0, at most 1 thread and an unbounded queue. Tasks therefore run
        // one at a time in submission order, and an idle thread ends after 10 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), fontThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        fontExecutor = threadPoolExecutor;
        fontLock = new Object();
        pendingRequests = new SimpleArrayMap<>();
    }

    /**
     * A cache hit returns at once. Result codes: -1 when the package is not found, -2 when status
     * is 1, -3 for other failures, and 1 when status is 0 with no entries. A positive entry code
     * is passed through unchanged.
     */
    public static FontResult fetchTypeface(String callId, Context context, FontRequest callback, int style) {
        LruCache<String, Typeface> cache = typefaceCache;
        Typeface typeface = cache.get(callId);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        try {
            FontsContractCompat.FontFamilyResult font = FontsContractCompat.fetchFonts(context, null, callback);
            int status = font.getStatusCode();
            int result = -3;
            if (status == 0) {
                FontsContractCompat.FontInfo[] entries = font.getFonts();
                if (entries == null || entries.length == 0) {
                    result = 1;
                } else {
                    int length = entries.length;
                    int index = 0;
                    // The first non-zero entry code decides the result; negative codes become -3
                    while (true) {
                        if (index >= length) {
                            result = 0;
                            break;
                        } else if (entries[index].getResultCode() != 0) {
                            result = entries[index].getResultCode() < 0 ? -3 : entries[index].getResultCode();
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            } else if (status == 1) {
                result = -2;
            }
            if (result != 0) {
                return new FontResult(result);
            }
            FontsContractCompat.FontInfo[] fonts = font.getFonts();
            Typeface createTypeface = TypefaceCompat.createFromFontInfo(context, null, fonts, style);
            // A null typeface is not cached, so the next call for the same callId tries again.
            if (createTypeface != null) {
                cache.put(callId, createTypeface);
                return new FontResult(createTypeface);
            }
            return new FontResult(-3);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }
    }
}
