package typeface;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.appcompat.app.l_2;
import androidx.appcompat.widget.t_2;

import collection.SizedCache;
import collection.SmallArrayMap;

import fontfamily.FontFamilyCreator;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TypefaceLoader {
    public static final SizedCache typefaceCache;
    public static final ThreadPoolExecutor fontExecutor;
    public static final Object fontLock;
    public static final SmallArrayMap pendingRequests;

    static {
        // Typefaces are cached by callId in a cache created with size 16.
        SizedCache cache = new SizedCache(16);
        typefaceCache = cache;
        FontThreadFactory fontThreadFactory = new FontThreadFactory();
        // The pool has core size 0, at most 1 thread and an unbounded queue. Tasks therefore run
        // one at a time in submission order, and an idle thread ends after 10 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), fontThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        fontExecutor = threadPoolExecutor;
        fontLock = new Object();
        pendingRequests = new SmallArrayMap();
    }

    /**
     * A cache hit returns at once. Result codes: -1 when the package is not found, -2 when status
     * is 1, -3 for other failures, and 1 when status is 0 with no entries. A positive entry code
     * is passed through unchanged.
     */
    public static FontResult fetchTypeface(String callId, Context context, t_2 callback, int style) {
        SizedCache cache = typefaceCache;
        Typeface typeface = (Typeface) cache.get(callId);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        try {
            l_2 font = com.bumptech.glide.c_2.r(context, callback);
            int status = font.a;
            int result = -3;
            if (status == 0) {
                FontEntry[] entries = (FontEntry[]) font.b;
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
                        } else if (entries[index].resultCode != 0) {
                            result = entries[index].resultCode < 0 ? -3 : entries[index].resultCode;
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
            FontFamilyCreator creator = FontFamilyCreator.instance;
            FontEntry[] fonts = (FontEntry[]) font.b;
            Typeface createTypeface = creator.createTypeface(context, fonts, style);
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
